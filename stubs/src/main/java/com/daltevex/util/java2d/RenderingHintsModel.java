/* Stand-in for the maker's shared library (Java 2D): the rendering hints the views share. */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public interface RenderingHintsModel {
    void setRenderingHint(RenderingHints.Key key, Object value);

    Object getRenderingHint(RenderingHints.Key key);
}
