/* Stand-in for the maker's shared library (file types): VisFlux Documents. */
package com.daltevex.common.file;

public class VisFluxFileType extends FileType {
    private static final VisFluxFileType INSTANCE = new VisFluxFileType();

    private VisFluxFileType() {
        super("VisFlux Documents", "mvf");
    }

    public static VisFluxFileType getInstance() {
        return INSTANCE;
    }
}
