/* Stand-in for the maker's shared library (file types): SAS Files. */
package com.daltevex.common.file;

public class SASFileType extends FileType {
    private static final SASFileType INSTANCE = new SASFileType();

    private SASFileType() {
        super("SAS Files", "sas7bdat");
    }

    public static SASFileType getInstance() {
        return INSTANCE;
    }
}
