/* Stand-in for the maker's shared library (colour themes): views drawn on dark grey, for dark look and feels. */
package com.daltevex.igraphics.colortheme;

import com.daltevex.crossplatform.CPFactory;

public class DarkColorTheme<Color> extends ColorTheme<Color> {
    public DarkColorTheme(CPFactory<?, Color, ?, ?> factory) {
        super(factory.createColor(60, 63, 65));
    }
}
