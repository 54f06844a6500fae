/*
 * Base Swing component for circular views. When timing display is on, which is the default, it
 * measures each paint and draws the elapsed milliseconds in red near the bottom left.
 */
package com.daltevex.application.visflux.view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Basic view for circular models.
 */
public abstract class CircularView extends JComponent {
    private boolean _showTiming = true;

    public boolean isShowTiming() {
        return _showTiming;
    }

    public void setShowTiming(boolean showTiming) {
        _showTiming = showTiming;
        // Repaints at once so the timing label appears or disappears without waiting for another
        // update.
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // The time is taken before super.paint, so the figure covers the whole inherited painting
        // pass.
        long current = System.currentTimeMillis();
        super.paint(g);

        if (isShowTiming()) {
            g.setColor(Color.red);
            g.drawString((System.currentTimeMillis() - current) + " milliseconds", 5, getSize().height - 25);
        }
    }

    public abstract void setModel(CircularModel circularModel);
}
