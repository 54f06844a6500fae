/* Stand-in for the maker's shared library (file types): Comma Delimited Files. */
package com.daltevex.common.file;

public class CommaDelimitedFileType extends FileType {
    private static final CommaDelimitedFileType INSTANCE = new CommaDelimitedFileType();

    private CommaDelimitedFileType() {
        super("Comma Delimited Files", "csv");
    }

    public static CommaDelimitedFileType getInstance() {
        return INSTANCE;
    }
}
