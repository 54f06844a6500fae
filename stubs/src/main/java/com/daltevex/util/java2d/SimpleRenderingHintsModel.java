/* Stand-in for the maker's shared library (Java 2D): rendering hints kept in a map. */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public class SimpleRenderingHintsModel implements RenderingHintsModel {
    private final RenderingHints renderingHints = new RenderingHints(null);

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        renderingHints.put(key, value);
    }
}
