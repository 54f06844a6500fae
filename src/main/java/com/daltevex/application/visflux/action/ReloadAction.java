/*
 * Reloads the current VisFluxModel by calling its reload with the content pane. The action is
 * enabled only while a model is set. Its label comes from the "action.reload.label" property, with
 * "Reload" as the fallback, and is refreshed whenever the properties model reports a change.
 */
package com.daltevex.application.visflux.action;

import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ReloadAction extends AbstractAction {

	private final Component contentPane;

	/**
	 * Null until setVisFluxModel is called; checkEnabled keeps the enabled state tied to whether
	 * it is null.
	 */
	private VisFluxModel visFluxModel;

	public ReloadAction(final Component contentPane, final PropertiesModel propertiesModel, final ResourcesModel resourcesModel) {
		this.contentPane = contentPane;
		// Called before any model is set, so the action starts out disabled.
		checkEnabled();
		// The shortcut is R combined with the platform's menu modifier key.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		URL url = resourcesModel.getUrl("Refresh16.gif");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}

		updateProperties(propertiesModel);
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(PropertiesEvent e) {
					updateProperties(propertiesModel);
				}
			});
		}
	}

	/**
	 * Depends on the action being disabled while visFluxModel is null.
	 */
	public void actionPerformed(ActionEvent e) {
		visFluxModel.reload(contentPane);
	}

	public void setVisFluxModel(VisFluxModel visFluxModel) {
		this.visFluxModel = visFluxModel;
		checkEnabled();
	}

	private void checkEnabled() {
		setEnabled(visFluxModel != null);
	}

	/**
	 * Falls back to "Reload" when there is no properties model or the key is absent. A null
	 * properties model also means no change listener is registered.
	 */
	private void updateProperties(PropertiesModel propertiesModel) {
		String name = "Reload";
		if (propertiesModel != null && propertiesModel.isAvailable("action.reload.label")) {
			name = (String) propertiesModel.getValue("action.reload.label");
		}
		putValue(NAME, name);
	}
}
