/* Stand-in for the maker's shared library (file types): a kind of file, told by its extensions. */
package com.daltevex.common.file;

import java.io.File;
import java.util.Locale;

public class FileType {
    private final String description;
    private final String[] extensions;

    protected FileType(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    public String getDescription() {
        return description;
    }

    /** The extensions without their dot, the default one first. */
    public String[] getExtensions() {
        return extensions;
    }

    /** Whether the file's name ends in one of the extensions, in any letter case. */
    public boolean accept(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
