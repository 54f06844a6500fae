/* Stand-in for the maker's shared library (Java 2D): rendering hints kept in a map. */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

public class SimpleRenderingHintsModel implements RenderingHintsModel {
    private final Map<RenderingHints.Key, Object> hints = new HashMap<>();

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        hints.put(key, value);
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return hints.get(key);
    }
}
