/* Stand-in for the maker's shared library (multidimensional scaling): draws one point of a map view. */
package com.daltevex.mds.swing.renderer;

import com.daltevex.mds.MDSModel;
import com.daltevex.mds.swing.MapView;

import java.awt.Graphics2D;

public interface PointMapRenderer {
    /** Draws the point at index, at the view position that mapView.getX/getY give. */
    void drawPoint(Graphics2D g2, MDSModel model, MapView mapView, int index);
}
