/* Stand-in for the maker's shared library (graphics): a toolkit-neutral colour around a Swing colour. */
package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.CPColor;

import java.awt.Color;

public class SwingColor implements CPColor<Color> {
    private final Color color;

    public SwingColor(Color color) {
        this.color = color;
    }

    public Color getNativeColor() {
        return color;
    }

    public double lum() {
        return (0.2126 * color.getRed() + 0.7152 * color.getGreen() + 0.0722 * color.getBlue()) / 255.0;
    }
}
