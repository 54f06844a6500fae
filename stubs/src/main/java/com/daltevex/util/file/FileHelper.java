/* Stand-in for the maker's shared library (files): file name suffixes. */
package com.daltevex.util.file;

import java.io.File;

public class FileHelper {
    /** The name without the part from its last dot on; a name without a dot is returned as it is. */
    public static String removeSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The file in the same folder, its suffix replaced by (or, without one, followed by) the given one. */
    public static File replaceSuffix(File file, String suffix) {
        return new File(file.getParentFile(), removeSuffix(file.getName()) + "." + suffix);
    }
}
