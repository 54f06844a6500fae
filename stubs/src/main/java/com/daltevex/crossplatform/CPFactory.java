/* Stand-in for the maker's shared library (cross-platform toolkit): makes colours and sets them on components of one toolkit. */
package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;

public interface CPFactory<C, Color, Font, Format> {
    CPColor<Color> createColor(int red, int green, int blue);

    void setBackground(C component, CPColor<Color> color);
}
