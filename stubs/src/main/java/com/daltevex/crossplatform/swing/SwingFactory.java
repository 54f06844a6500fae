/* Stand-in for the maker's shared library (cross-platform toolkit): makes Swing colours for toolkit-neutral code. */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;

public class SwingFactory implements CPFactory<JComponent, Color, Font, Format> {
    private static final SwingFactory INSTANCE = new SwingFactory();

    public static SwingFactory getInstance() {
        return INSTANCE;
    }

    public CPColor<Color> getGray() {
        return new SwingColor(Color.gray);
    }

    public CPColor<Color> createColor(int red, int green, int blue) {
        return new SwingColor(new Color(red, green, blue));
    }

    public void setBackground(JComponent component, CPColor<Color> color) {
        component.setOpaque(true);
        component.setBackground(color.getNativeColor());
    }
}
