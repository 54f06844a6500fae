/* Stand-in for the maker's shared library (graphics): the Swing image factory that a treemap model is given; the treemap draws no images. */
package com.daltevex.igraphics.swing;

public class SwingImageFactory {
    private static final SwingImageFactory INSTANCE = new SwingImageFactory();

    public static SwingImageFactory getInstance() {
        return INSTANCE;
    }
}
