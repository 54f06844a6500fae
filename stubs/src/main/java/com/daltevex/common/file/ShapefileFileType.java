/* Stand-in for the maker's shared library (file types): Shapefiles. */
package com.daltevex.common.file;

public class ShapefileFileType extends FileType {
    private static final ShapefileFileType INSTANCE = new ShapefileFileType();

    private ShapefileFileType() {
        super("Shapefiles", "shp");
    }

    public static ShapefileFileType getInstance() {
        return INSTANCE;
    }
}
