/* Stand-in for the maker's shared library (multidimensional scaling): draws the points of a layout, scaled alike on both axes to fill the component less a margin. */
package com.daltevex.mds.swing;

import com.daltevex.mds.MDSModel;
import com.daltevex.mds.swing.renderer.PointMapRenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class SimpleMapView extends MapView {
    private static final int MARGIN = 40;

    private final MDSModel model;
    private PointMapRenderer renderer;
    private double minX;
    private double minY;
    private double scale;

    public SimpleMapView(MDSModel model) {
        this.model = model;
    }

    public void setPointMapRenderer(PointMapRenderer renderer) {
        this.renderer = renderer;
        repaint();
    }

    public int getX(int index) {
        return MARGIN + (int) Math.round((model.getX(index) - minX) * scale);
    }

    public int getY(int index) {
        return MARGIN + (int) Math.round((model.getY(index) - minY) * scale);
    }

    public void setMapChanged() {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        int count = model.getPointCount();
        if (renderer == null || count == 0) {
            return;
        }
        // The scale is taken from the points' extent at each paint.
        minX = Double.POSITIVE_INFINITY;
        minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < count; i++) {
            minX = Math.min(minX, model.getX(i));
            minY = Math.min(minY, model.getY(i));
            maxX = Math.max(maxX, model.getX(i));
            maxY = Math.max(maxY, model.getY(i));
        }
        double extent = Math.max(maxX - minX, maxY - minY);
        scale = extent > 0 ? Math.min(getWidth() - 2 * MARGIN, getHeight() - 2 * MARGIN) / extent : 0;
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            for (int i = 0; i < count; i++) {
                renderer.drawPoint(g2, model, this, i);
            }
        } finally {
            g2.dispose();
        }
    }
}
