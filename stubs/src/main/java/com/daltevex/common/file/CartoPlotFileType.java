/* Stand-in for the maker's shared library (file types): CartoPlot Documents. */
package com.daltevex.common.file;

public class CartoPlotFileType extends FileType {
    private static final CartoPlotFileType INSTANCE = new CartoPlotFileType();

    private CartoPlotFileType() {
        super("CartoPlot Documents", "mcp");
    }

    public static CartoPlotFileType getInstance() {
        return INSTANCE;
    }
}
