/* Stand-in for the maker's shared library (cross-platform toolkit): makes Swing colours for toolkit-neutral code. */
package com.daltevex.crossplatform.swing;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;

public class SwingFactory {
    private static final SwingFactory INSTANCE = new SwingFactory();

    public static SwingFactory getInstance() {
        return INSTANCE;
    }

    public CPColor<Color> getGray() {
        return new SwingColor(Color.gray);
    }
}
