/*
 * Sets process-wide defaults when the class loads: the collection factory, plus system properties
 * for the application name and the HTTP user agent. Each instance then builds its resources model
 * and a rendering-hints model with text and shape antialiasing on. main reads the saved
 * "lookandfeel" preference from one instance, builds a look-and-feel action when that value is
 * non-empty, and routes logging to a details dialog. It then passes a second, new instance and
 * that action to VisFluxGUIApplication.run.
 */
package com.daltevex.application.visflux;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.common.collection.JavaCollectionFactory;
import com.daltevex.common.collection.PluggableCollectionFactory;
import com.daltevex.jide.JideHelper;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.RenderingHints;
import java.util.Locale;

import javax.swing.Action;

/**
 * Application main class.
 *
 */
public class VisFlux {

	public static final ApplicationModel applicationModel = ApplicationModelFactory.VISFLUX;

	// Static initialization
	static {
		// Installed in the static block so the factory is in place before any instance is built or
		// main runs.
		PluggableCollectionFactory.setInstance(new JavaCollectionFactory());

		// Tell various java implementations what the name of our application is.
		System.setProperty("apple.awt.application.name", applicationModel.getName());
		// Static initializers run in textual order, so applicationModel is already assigned when
		// these properties read it.
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationModel.getName());

		// Set the user agent
		System.setProperty("http.agent", applicationModel.getEdition() + " " + applicationModel.getName() + " v. " + applicationModel.getVersion());
	}


	private final ResourcesModel resourcesModel;
	private final RenderingHintsModel renderingHintsModel;


	public VisFlux() {
		// Resources are resolved for the JVM default locale, with preferences supplied by
		// VisFluxResource.
		resourcesModel = new ResourceBundleResourcesModel(VisFlux.class, VisFluxResource.class, Locale.getDefault(), VisFluxResource.getPreferences());
		renderingHintsModel = new SimpleRenderingHintsModel();
		renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public static ApplicationModel getApplicationModel() {
		return applicationModel;
	}

	public ResourcesModel getResourcesModel() {
		return resourcesModel;
	}

	public RenderingHintsModel getRenderingHintsModel() {
		return renderingHintsModel;
	}

	public static void main(String[] args) {
		boolean loggingOut = false;
		boolean loggingErr = false;
		String lf = null;

		VisFlux app = new VisFlux();

		// set the look&feel from the saved preferences
		if (lf == null) {
			// lf is always null here, so the stored preference is always read; the cast assumes a
			// String value.
			lf = (String) app.getResourcesModel().getPropertiesModel().getValue("lookandfeel");
		}

		com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction action = null;
		// A NoClassDefFoundError from either call is swallowed: thrown by the constructor, it
		// leaves action null; thrown by setupLookAndFeel, the action is kept.
		try {
			// A null or empty preference leaves action null, and the GUI application then receives
			// a null Action.
			if (lf != null && lf.length() != 0) {
				action = new com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction(lf);
				JideHelper.setupLookAndFeel();
			}
		} catch (NoClassDefFoundError e) {
		}

		// Set the 'commons-logging' providers using static methods.
		com.daltevex.util.logging.SwingLogging.setCommonsLogFactory(com.daltevex.util.logging.DaltevexLogFactory.class);
		com.daltevex.util.logging.SwingLogging.getInstance().setOutput(new com.daltevex.util.logging.SwingLoggingOutput[]{new com.daltevex.application.logging.DetailsDialogLoggingOutput(null)});
		new VisFluxGUIApplication(new VisFlux(), (Action) action).run(args);
	}


}
