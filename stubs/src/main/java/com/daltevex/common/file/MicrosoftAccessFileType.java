/* Stand-in for the maker's shared library (file types): Microsoft Access Databases. */
package com.daltevex.common.file;

public class MicrosoftAccessFileType extends FileType {
    private static final MicrosoftAccessFileType INSTANCE = new MicrosoftAccessFileType();

    private MicrosoftAccessFileType() {
        super("Microsoft Access Databases", "mdb", "accdb");
    }

    public static MicrosoftAccessFileType getInstance() {
        return INSTANCE;
    }
}
