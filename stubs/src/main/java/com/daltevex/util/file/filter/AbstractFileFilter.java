/* Stand-in for the maker's shared library (file filters): a file filter for the file chooser and for File.listFiles, by extension. */
package com.daltevex.util.file.filter;

import java.io.File;
import java.util.Locale;

public abstract class AbstractFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {
    private final String name;
    private final String[] extensions;

    protected AbstractFileFilter(String name, String... extensions) {
        this.name = name;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    /** The extensions without their dot, the default one first. */
    public String[] getExtensions() {
        return extensions;
    }

    public String getDefaultExtension() {
        return extensions.length > 0 ? extensions[0] : null;
    }

    /** Folders, so that a file chooser can open them, and files with one of the extensions in any letter case. */
    @Override
    public boolean accept(File file) {
        String fileName = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (fileName.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return file.isDirectory();
    }

    @Override
    public String getDescription() {
        return extensions.length == 0 ? name : name + " (*." + String.join(", *.", extensions) + ")";
    }
}
