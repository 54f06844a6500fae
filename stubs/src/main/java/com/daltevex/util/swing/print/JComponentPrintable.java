/* Stand-in for the maker's shared library (printing): prints a component on one page, scaled to fit the printable area when asked. */
package com.daltevex.util.swing.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

public class JComponentPrintable implements Printable {
    private final JComponent component;
    private final boolean fitToPage;

    public JComponentPrintable(JComponent component, boolean fitToPage) {
        this.component = component;
        this.fitToPage = fitToPage;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) graphics;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (fitToPage && component.getWidth() > 0 && component.getHeight() > 0) {
            double scale = Math.min(pageFormat.getImageableWidth() / component.getWidth(), pageFormat.getImageableHeight() / component.getHeight());
            g2.scale(scale, scale);
        }
        component.printAll(g2);
        return PAGE_EXISTS;
    }
}
