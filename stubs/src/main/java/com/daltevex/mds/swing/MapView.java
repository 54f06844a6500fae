/* Stand-in for the maker's shared library (multidimensional scaling): a Swing component that shows the points of a layout. */
package com.daltevex.mds.swing;

import com.daltevex.mds.swing.renderer.PointMapRenderer;

import javax.swing.JComponent;

public abstract class MapView extends JComponent {
    public abstract void setPointMapRenderer(PointMapRenderer renderer);

    /** The point's horizontal position in this component, in pixels. */
    public abstract int getX(int index);

    /** The point's vertical position in this component, in pixels. */
    public abstract int getY(int index);

    /** Tells the view that the points moved; it redraws. Any thread may call it. */
    public abstract void setMapChanged();
}
