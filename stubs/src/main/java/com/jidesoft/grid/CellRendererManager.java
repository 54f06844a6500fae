/* Stand-in for JIDE grids (not served): the cell renderers registered for classes of values; the Table frame is a plain JTable, so nothing reads them. */
package com.jidesoft.grid;

import javax.swing.table.TableCellRenderer;

public class CellRendererManager {
    public static void initDefaultRenderer() {
    }

    /**
     * Dropped here, unlike JIDE, which keeps the renderer for getRenderer.
     */
    public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
    }
}
