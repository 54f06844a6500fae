/* Stand-in for the maker's shared library (colour maps): maps a value to a colour. */
package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;

public interface ColorMap<C> {
    CPColor<C> getColor(Object value);
}
