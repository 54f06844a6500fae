/* Stand-in for the maker's shared library (graphics): a toolkit-neutral colour around a native one. */
package com.daltevex.igraphics;

public interface CPColor<C> {
    C getNativeColor();

    /** Relative luminance from 0 (black) to 1 (white). */
    double lum();
}
