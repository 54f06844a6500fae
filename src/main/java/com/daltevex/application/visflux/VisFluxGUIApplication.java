package com.daltevex.application.visflux;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.StandardDialogRequest;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.daltevex.application.visflux.file.ImportFileFormat;
import com.daltevex.application.visflux.file.VisFluxFileFormat;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.common.logging.Logging;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.jdaf.DataViewPaneAction;
import com.daltevex.jdaf.MFileBasedApplication;
import com.daltevex.jdaf.Splash;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.DaltevexLLCoordsFileFilter;
import com.daltevex.util.registration.LicenseHelper;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.util.swing.window.AboutPanel;
import com.daltevex.util.swing.window.ResourcesSplashPanel;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * The class represents a multiple document GUI application.
 */
public class VisFluxGUIApplication extends MFileBasedApplication {
	/**
	 * app supplies the resources and preferences used by every part of this class.
	 */
	private final VisFlux app;
	/**
	 * Holds a filename queued by open() before run() starts. Once set, it replaces the
	 * command-line arguments.
	 */
	private String[] args;
	private boolean running = false;
	public final VisFluxFileFormat fileFormat;

	public VisFluxGUIApplication(VisFlux app, Action lf) {
		super(VisFlux.getApplicationModel(), lf);
		this.app = app;

		getFileHandlingFeature().setAllowFormatChanges(true);
		// The LLCoords format is the native format and is registered first. Every other VisFlux
		// format is added below as an import.
		fileFormat = new VisFluxFileFormat(DataSourceFactory.getLLCoordsDataFormat(), VisFlux.getApplicationModel()) {
			protected Component getDialogParent() {
				return VisFluxGUIApplication.this.getRootWindow();
			}
		};
		addFileMapping(fileFormat, VisFluxDataView.class);

		for (FileURLDataFormat dataFormat : DataSourceFactory.getVisFluxDataFormats()) {
			// Skips the native format so it is not mapped a second time as an import.
			if (dataFormat != DataSourceFactory.getLLCoordsDataFormat()) {
				addFileMapping(new ImportFileFormat(dataFormat) {
					protected Component getDialogParent() {
						return VisFluxGUIApplication.this.getRootWindow();
					}
				}, VisFluxDataView.class);
			}
		}

		// newData and openData pass a ready-built FileDataModel to super. This factory returns it
		// as is instead of creating a new BasicDataModel.
		addDataModelFactory(new BasicDataModelFactory(BasicDataModel.class) {
			public DataModel createDataModel(Object criteria) throws DataModelException {
				if (criteria instanceof DataModel) { // Used in newData and openData
					return (DataModel) criteria;
				} else {
					return super.createDataModel(criteria);
				}
			}
		});

		setupApplicationDefaults();
		installActions(getActionMap());
		addMenuBarCustomizer(new VisFluxMenuBarCustomizer(this, app.getResourcesModel()));
		setHelp(new VisFluxHelpSource("http://www.product.example/documentation/", null));
		installSplashScreen(new ImageIcon(app.getResourcesModel().getUrl("splash.jpg")).getImage());
		installPreferences();
		// The look-and-feel name saved here is the value main reads on the next start.
		addLifecycleListener(new ApplicationLifecycleAdapter() {
			public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
				// Save configurations
				ResourcesModel resourcesModel = app.getResourcesModel();
				PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
				propertiesModel.setValue("lookandfeel", LookAndFeelAction.getCurrentLookAndFeelName());
				resourcesModel.savePreferences();
			}
		});
	}

	public VisFluxFileFormat getFileFormat() {
		return fileFormat;
	}

	/**
	 * On every platform, open/new use Swing file dialogs instead of AWT ones. Tool bars are turned
	 * off everywhere except macOS, where that setting is left to the framework.
	 */
	private void setupApplicationDefaults() {
		// Platform-specific options
		new OSApplicationCustomizer() {
			public void customizeApplication(CrossPlatformApplicationUIManager applicationUI) {
				applicationUI.getToolBarsUI().setUsesToolBars(false); // No tool bars

				FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
				handler.setUseAWTFileDialogs(false); // Customizable open/new dialogs
			}

			public void customizeApplication(LinuxGnomeApplicationUIManager applicationUI) {
				applicationUI.getToolBarsUI().setUsesToolBars(false); // No tool bars

				FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
				handler.setUseAWTFileDialogs(false); // Customizable open/new dialogs
			}

			public void customizeApplication(MacOSXApplicationUIManager applicationUI) {
				// Default options used for this platform
				FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
				handler.setUseAWTFileDialogs(false); // Customizable open/new dialogs
			}

			public void customizeApplication(WindowsXPApplicationUIManager applicationUI) {
				applicationUI.getToolBarsUI().setUsesToolBars(false); // No tool bars

				FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUI.getDialogsUI().getDialogHandler(FileDialogRequest.class);
				handler.setUseAWTFileDialogs(false); // Customizable open/new dialogs
			}
		}.customize(this);
	}


	/**
	 * Installs a splash screen for this application.
	 *
	 * @param applicationImage the application image to use in the about box. If null, the about dialog box is not shown.
	 */
	private void installSplashScreen(Image applicationImage) {
		// Add a splash screen
		addLifecycleListener(new Splash(new ResourcesSplashPanel(app.getResourcesModel(), "splash.jpg", getApplicationModel(), true), 2000L)); // Splash screen image
		// The splash screen is always installed. The about box is only set up when an image is
		// given.
		if (applicationImage != null) {
			JComponent aboutPane = new JPanel(new BorderLayout(0, 0));
			final AboutPanel aboutPanel = new AboutPanel(app.getResourcesModel(), "about.jpg", getApplicationModel());
			aboutPane.add(aboutPanel);

			StandardDialogRequest request = getApplicationUIManager().getDialogsUI().getQueuedDialogRequest("aboutDialog");
			request.setUseWindowDecorations(false);
			request.setContentComponent(aboutPane);
			request.setDialogListener(new DialogAdapter() {
				public void dialogShowing(DialogEvent e) {
					final JDialog dialog = (JDialog) e.getDialog();
					((JPanel) dialog.getContentPane()).setBorder(null);
					// Set again on every showing so the button closes and disposes the dialog
					// instance that is currently shown.
					aboutPanel.setActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
				}
			});
		}
	}


	private void installPreferences() {
	}


	/**
	 * Removals run before the puts so "selectAll" ends up bound to the pane action. The other
	 * removed keys are not put back here and are absent afterwards.
	 */
	private void installActions(ActionMap actionMap) {
		ActionResourcesBinding.installActionConverters(Resources.getInstance(VisFluxGUIApplication.class), VisFluxGUIApplication.class);

		// Remove actions as necessary
		actionMap.remove("new"); // Remove the New Action from this application
		actionMap.remove("delete"); // Remove the Delete Action from this application
		actionMap.remove("selectAll"); // This is overridden by custom stuff
		actionMap.remove("copy"); // Override this action
		actionMap.remove("cut");  // Override this action
		actionMap.remove("paste");  // Override this action
		actionMap.remove("preferences");  // Override this action

		// Each key is bound to a DataViewPaneAction built with the same name.
		actionMap.put("export", new DataViewPaneAction("export") {
		}); // Bind the generic action Export to the DataViewPane instance.
		actionMap.put("importSettings", new DataViewPaneAction("importSettings") {
	    }); // Load Settings
		actionMap.put("exportSettings", new DataViewPaneAction("exportSettings") {
	    }); // Save Settings
		actionMap.put("exportToClipboard", new DataViewPaneAction("exportToClipboard") {
		});
		actionMap.put("reload", new DataViewPaneAction("reload") {
		}); // Bind the Reload Action to the DataViewPane instance
		actionMap.put("selectAll", new DataViewPaneAction("selectAll") {
		}); // Select All Action
		actionMap.put("selectNone", new DataViewPaneAction("selectNone") {
		});  // Select None Action

		RegisterAction registerAction = new RegisterAction(VisFlux.getApplicationModel());
      // License data must be loaded from preferences before checkLicenseData, so the check sees
      // what was saved.
      registerAction.loadLicenseData(app.getResourcesModel().getPropertiesModel());
      registerAction.setResourcesModel(app.getResourcesModel());
      LicenseHelper.checkLicenseData(VisFlux.getApplicationModel(), registerAction, null);
		actionMap.put("register", registerAction);      // Register license


        // If update classes are missing at runtime, the "update" action is not registered and no
        // background check starts. The rest of the application still starts.
        try {
            // Install Check for Updates Action
            VisFlux.getApplicationModel().getVersionModel();
            final PropertiesModel propertiesModel = getApp().getResourcesModel().getPropertiesModel();

            final Component mainFrame = null; // Get main frame from somewhere
            // Manual check, bound to "update". It shares updateAction with the automatic check
            // below.
            CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://www.product.example/installers/updates.xml",
                    false, propertiesModel);
            UpdateAction updateAction = new UpdateAction("699");
            checkForUpdateAction.setUpdateAction(updateAction);
            checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));
            actionMap.put("update", checkForUpdateAction);

            final CheckForUpdateAction autoCheckForUpdateAction = new CheckForUpdateAction(
                    "https://www.product.example/installers/updates.xml", true, propertiesModel);
            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, VisFlux.getApplicationModel(),
                    updateAction));
            // Check for updates, in a background thread
            new Thread(new Runnable() {
                // Runs on its own thread so the network check does not block startup. Every
                // Throwable is swallowed, so a failed check never reaches the user.
                public void run() {
                    try {
                        if (autoCheckForUpdateAction != null) {
                            autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, 0, null));
                        }
                    } catch (NoClassDefFoundError e) {
                        // something is missing. just ignore
                    } catch (RuntimeException e) {
                        // Ignore this silently, we did our best
                    } catch (Exception e) {
                    } catch (Error e) {
                    } catch (Throwable e) {
                    }
                }
            }).start();
        } catch (NoClassDefFoundError e) {
            // simply ignore
        }
    }

	/**
	 * Returns null if no "about" action is in the map.
	 */
	public Action getAboutAction() {
		return getActionMap().get("about");
	}

	/**
	 * Create new model.
	 * 	 If the criteria is a URL, its data is loaded into a new model.
	 *
	 * @param criteria Object wanting to be opened (can be any format).
	 * @return A DataModel from the criterion
	 * @throws DataModelException Raised when the data can't be created
	 */
	public DataModel newData(Object criteria) throws DataModelException {
		// For a URL, data is loaded now and wrapped in a FileDataModel. Load failures
		// (IOException, SQLException) are logged and null is returned. A failure in super.newData
		// is thrown on. Any other criteria go straight to the framework.
		DataModel result = null;

		if (criteria instanceof URL) {
			try {
				URL url = (URL) criteria;
				DataSource dataSource = DataSourceFactory.getDataSource(url);
				TableModel tableModel = dataSource.load(getRootWindow());
				final VisFluxModel visFluxModel = new DefaultVisFluxModel(dataSource, tableModel, null);
				// The file name is built by FileHelper.replaceSuffix with "mpc". URLDecoder turns
				// "%20" into a space, e.g. "/My%20Data.csv" becomes "/My Data.csv"; a "+" stays.
				result = new FileDataModel(getFileFormat(), FileHelper.replaceSuffix(new File(URLDecoder.decode(url.getFile().replace("+", "%2B"))), "mpc")) {
					// Left empty because the data is already loaded. getData returns that model.
					public void openData() throws DataModelException {
						
					}

					public Object getData() {
						return visFluxModel;
					}
				};
				super.newData(result);
			} catch (IOException e) {
				Logging.getInstance().process(e);
			} catch (SQLException e) {
				Logging.getInstance().process(e);
			}
		} else {
			result = super.newData(criteria);
		}

		return result;
	}

	/**
	 * Opens a data model.
	 * If the criteria is a URL, its data is loaded into a model backed by the corresponding file.
	 *
	 * @param criteria Object wanting to be opened (can be any format)
	 * @return A DataModel from the criterion
	 * @throws DataModelException Raised when the data can't be opened
	 */
	public DataModel openData(Object criteria) throws DataModelException {
		// Same flow as newData, except the source is chosen through the LLCoords file filter and
		// the file path is kept unchanged.
		DataModel result = null;

		if (criteria instanceof URL) {
			try {
				URL url = (URL) criteria;
				DataSource dataSource = DataSourceFactory.getDataSource(url, new DaltevexLLCoordsFileFilter());
				TableModel tableModel = dataSource.load(getRootWindow());
				final VisFluxModel visFluxModel = new DefaultVisFluxModel(dataSource, tableModel, null);
				result = new FileDataModel(getFileFormat(), new File(URLDecoder.decode(url.getFile().replace("+", "%2B")))) {
					public void openData() throws DataModelException {
						
					}

					public Object getData() {
						return visFluxModel;
					}
				};
				super.openData(result);
			} catch (IOException e) {
				Logging.getInstance().process(e);
			} catch (SQLException e) {
				Logging.getInstance().process(e);
			}
		} else {
			result = super.openData(criteria);
		}

		return result;
	}


	/**
	 * Synchronized with open(). A filename queued before start replaces args here.
	 */
	public synchronized void run(String[] args) {
		running = true;
		if (this.args != null) {
			super.run(args = this.args);
		} else {
			super.run(args);
		}
	}

	/**
	 * Before run(), the filename is only queued, and a later call replaces an earlier one.
	 * Afterwards it is opened through openData. A String is not a URL, so the framework's path
	 * handles it.
	 */
	public synchronized void open(String filename) throws DataModelException {
		if (running) {
			openData(filename);
		} else {
			setArgs(new String[]{filename});
		}
	}

	public synchronized void setArgs(String args[]) {
		this.args = args;
	}


    public VisFlux getApp() {
        return app;
    }
}
