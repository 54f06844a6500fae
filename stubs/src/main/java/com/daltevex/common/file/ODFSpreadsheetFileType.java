/* Stand-in for the maker's shared library (file types): ODF Spreadsheets. */
package com.daltevex.common.file;

public class ODFSpreadsheetFileType extends FileType {
    private static final ODFSpreadsheetFileType INSTANCE = new ODFSpreadsheetFileType();

    private ODFSpreadsheetFileType() {
        super("ODF Spreadsheets", "ods");
    }

    public static ODFSpreadsheetFileType getInstance() {
        return INSTANCE;
    }
}
