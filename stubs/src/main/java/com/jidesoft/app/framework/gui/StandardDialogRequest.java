/* Stand-in for the JIDE desktop application framework (not served): a dialog the framework shows on request, such as the about box. */
package com.jidesoft.app.framework.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class StandardDialogRequest {
    private boolean useWindowDecorations = true;
    private JComponent contentComponent;
    private DialogAdapter dialogListener;

    public void setUseWindowDecorations(boolean useWindowDecorations) {
        this.useWindowDecorations = useWindowDecorations;
    }

    public void setContentComponent(JComponent contentComponent) {
        this.contentComponent = contentComponent;
    }

    public void setDialogListener(DialogAdapter dialogListener) {
        this.dialogListener = dialogListener;
    }

    /** Shows the content in a new dialog over the parent; nothing when there is no content. */
    void show(Component parent) {
        if (contentComponent == null) {
            return;
        }
        JDialog dialog = new JDialog();
        dialog.setUndecorated(!useWindowDecorations);
        dialog.getContentPane().add(contentComponent);
        if (dialogListener != null) {
            dialogListener.dialogShowing(new DialogEvent(dialog));
        }
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
