/* Stand-in for JIDE grids (not served): the cell renderers registered for classes of values. */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

public class CellRendererManager {
    private static final Map<Class<?>, TableCellRenderer> RENDERERS = new HashMap<>();

    public static void initDefaultRenderer() {
        RENDERERS.clear();
    }

    public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
        RENDERERS.put(type, renderer);
    }
}
