/* Stand-in for the maker's shared library (colour themes): views drawn on white, for light look and feels. */
package com.daltevex.igraphics.colortheme;

import com.daltevex.crossplatform.CPFactory;

public class LightColorTheme<Color> extends ColorTheme<Color> {
    public LightColorTheme(CPFactory<?, Color, ?, ?> factory) {
        super(factory.createColor(255, 255, 255));
    }
}
