/* Stand-in for the maker's shared library (file types): HighD Documents. */
package com.daltevex.common.file;

public class HighDFileType extends FileType {
    private static final HighDFileType INSTANCE = new HighDFileType();

    private HighDFileType() {
        super("HighD Documents", "mhd");
    }

    public static HighDFileType getInstance() {
        return INSTANCE;
    }
}
