/* Stand-in for the maker's shared library (file types): Microsoft Excel Files. */
package com.daltevex.common.file;

public class MicrosoftExcelFileType extends FileType {
    private static final MicrosoftExcelFileType INSTANCE = new MicrosoftExcelFileType();

    private MicrosoftExcelFileType() {
        super("Microsoft Excel Files", "xlsx", "xls");
    }

    public static MicrosoftExcelFileType getInstance() {
        return INSTANCE;
    }
}
