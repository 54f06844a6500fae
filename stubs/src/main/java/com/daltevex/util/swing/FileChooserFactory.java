/* Stand-in for the maker's shared library (Swing): makes a file chooser once and hands out the same one after. */
package com.daltevex.util.swing;

import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserFactory {
    private JFileChooser fileChooser;

    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = createFileChooser();
        }
        return fileChooser;
    }

    protected JFileChooser createFileChooser() {
        return new JFileChooser(new File(System.getProperty("user.dir")));
    }
}
