/* Stand-in for the maker's shared library (file types): TreeMap Documents. */
package com.daltevex.common.file;

public class TreeMapFileType extends FileType {
    private static final TreeMapFileType INSTANCE = new TreeMapFileType();

    private TreeMapFileType() {
        super("TreeMap Documents", "mtm");
    }

    public static TreeMapFileType getInstance() {
        return INSTANCE;
    }
}
