/* Stand-in for the maker's shared library: colours as HTML text. */
package com.daltevex.helper;

import java.awt.Color;

public class ColorHelper {
    public static String getHTMLColor(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
