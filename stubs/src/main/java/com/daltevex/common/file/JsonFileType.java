/* Stand-in for the maker's shared library (file types): JSON Files. */
package com.daltevex.common.file;

public class JsonFileType extends FileType {
    private static final JsonFileType INSTANCE = new JsonFileType();

    private JsonFileType() {
        super("JSON Files", "json");
    }

    public static JsonFileType getInstance() {
        return INSTANCE;
    }
}
