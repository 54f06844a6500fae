/* Stand-in for the maker's update library: asks whether to get the newer version, then hands on to the update action. */
package com.daltevex.util.update;

import com.daltevex.application.ApplicationModel;

import java.awt.Component;

import javax.swing.JOptionPane;

public class NewUpdateAction extends UpdateAction {
    private final Component mainFrame;
    private final ApplicationModel applicationModel;
    private final UpdateAction updateAction;

    public NewUpdateAction(Component mainFrame, ApplicationModel applicationModel, UpdateAction updateAction) {
        super(updateAction.getMediaFileId());
        this.mainFrame = mainFrame;
        this.applicationModel = applicationModel;
        this.updateAction = updateAction;
    }

    @Override
    public void update(Component parent, String version, String url) {
        int answer = JOptionPane.showConfirmDialog(mainFrame, "A new version of " + applicationModel.getName() + " (" + version + ") is available.\nDo you want to get it?",
                "New Version", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            updateAction.update(mainFrame, version, url);
        }
    }
}
