/* Stand-in for the maker's shared library (file types): Tab Delimited Files. */
package com.daltevex.common.file;

public class TabDelimitedFileType extends FileType {
    private static final TabDelimitedFileType INSTANCE = new TabDelimitedFileType();

    private TabDelimitedFileType() {
        super("Tab Delimited Files", "txt", "tab", "tsv");
    }

    public static TabDelimitedFileType getInstance() {
        return INSTANCE;
    }
}
