/* Stand-in for the maker's shared library (file types): GeoJSON Files. */
package com.daltevex.common.file;

public class GeoJSONFileType extends FileType {
    private static final GeoJSONFileType INSTANCE = new GeoJSONFileType();

    private GeoJSONFileType() {
        super("GeoJSON Files", "geojson");
    }

    public static GeoJSONFileType getInstance() {
        return INSTANCE;
    }
}
