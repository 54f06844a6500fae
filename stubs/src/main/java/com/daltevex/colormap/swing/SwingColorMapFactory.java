/*
 * Stand-in for the maker's shared library (colour maps): makes a colour map for the values of a
 * column. Numbers run from blue (the smallest) to red (the largest); other values get one of ten
 * hues each, in the order they first appear; null has no colour.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.ColorMap;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

public class SwingColorMapFactory {
    private static final SwingColorMapFactory INSTANCE = new SwingColorMapFactory();

    public static SwingColorMapFactory getInstance() {
        return INSTANCE;
    }

    public ColorMap<Color> createColorMap(Iterable<?> values) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        Map<Object, CPColor<Color>> categories = new LinkedHashMap<>();
        for (Object value : values) {
            if (value instanceof Number) {
                min = Math.min(min, ((Number) value).doubleValue());
                max = Math.max(max, ((Number) value).doubleValue());
            } else if (value != null && !categories.containsKey(value)) {
                float hue = (categories.size() % 10) / 10f;
                categories.put(value, new SwingColor(Color.getHSBColor(hue, 0.45f, 0.9f)));
            }
        }
        final double low = min;
        final double range = max - min;
        return value -> {
            if (value instanceof Number) {
                double t = range > 0 ? (((Number) value).doubleValue() - low) / range : 0.5;
                return Double.isNaN(t) ? null : new SwingColor(Color.getHSBColor((float) (2 / 3.0 * (1 - t)), 0.6f, 0.9f));
            }
            return categories.get(value);
        };
    }
}
