/* Stand-in for the maker's shared library (palettes): reads and writes stored colour palettes; the document settings hold none. */
package com.daltevex.palette.swing;

public class SwingPaletteFactory {
    private static final SwingPaletteFactory INSTANCE = new SwingPaletteFactory();

    public static SwingPaletteFactory getInstance() {
        return INSTANCE;
    }
}
