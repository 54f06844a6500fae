/* Stand-in for the maker's shared library (file types): InfoScope Documents. */
package com.daltevex.common.file;

public class InfoScopeFileType extends FileType {
    private static final InfoScopeFileType INSTANCE = new InfoScopeFileType();

    private InfoScopeFileType() {
        super("InfoScope Documents", "mis");
    }

    public static InfoScopeFileType getInstance() {
        return INSTANCE;
    }
}
