/* Stand-in for the maker's shared library (colour themes): the colours views are drawn on. */
package com.daltevex.igraphics.colortheme;

import com.daltevex.igraphics.CPColor;

public abstract class ColorTheme<Color> {
    private final CPColor<Color> background;

    protected ColorTheme(CPColor<Color> background) {
        this.background = background;
    }

    public CPColor<Color> getBackground() {
        return background;
    }
}
