/* Stand-in for the maker's shared library (formats): reads and writes stored number and date formats; the document settings hold none. */
package com.daltevex.format.swing;

public class SwingFormatFactory {
    private static final SwingFormatFactory INSTANCE = new SwingFormatFactory();

    public static SwingFormatFactory getInstance() {
        return INSTANCE;
    }
}
