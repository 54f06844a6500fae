/* Stand-in for the maker's shared library (actions): shows the about box in a dialog. */
package com.daltevex.util.swing.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.window.AboutPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class AboutAction extends AbstractAction {
    private final ResourcesModel resourcesModel;
    private final String image;
    private final ApplicationModel applicationModel;
    private final JRootPane rootPane;

    public AboutAction(ResourcesModel resourcesModel, String image, ApplicationModel applicationModel, JRootPane rootPane) {
        super(String.valueOf(resourcesModel.getPropertiesModel().getValue("action.about.label")));
        this.resourcesModel = resourcesModel;
        this.image = image;
        this.applicationModel = applicationModel;
        this.rootPane = rootPane;
    }

    public void actionPerformed(ActionEvent e) {
        JDialog dialog = new JDialog(rootPane != null ? SwingUtilities.getWindowAncestor(rootPane) : null, "About " + applicationModel.getName());
        AboutPanel panel = new AboutPanel(resourcesModel, image, applicationModel);
        panel.setActionListener(event -> dialog.dispose());
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(rootPane);
        dialog.setVisible(true);
    }
}
