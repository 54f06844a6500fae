/* Stand-in for the maker's shared library (file types): SPSS Files. */
package com.daltevex.common.file;

public class SPSSFileType extends FileType {
    private static final SPSSFileType INSTANCE = new SPSSFileType();

    private SPSSFileType() {
        super("SPSS Files", "sav");
    }

    public static SPSSFileType getInstance() {
        return INSTANCE;
    }
}
