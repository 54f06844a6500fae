/* Stand-in for the JIDE desktop application framework (not served): file and folder dialogs. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.swing.FolderChooser;

import java.io.File;

import javax.swing.JFileChooser;

public class FileDialogRequest {
    /** Asks for a folder, starting in the given one; null when the user cancels. */
    public static File showSelectDirectoryDialog(GUIApplication application, File directory) {
        FolderChooser chooser = new FolderChooser(directory);
        return chooser.showOpenDialog(application.getRootWindow()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
