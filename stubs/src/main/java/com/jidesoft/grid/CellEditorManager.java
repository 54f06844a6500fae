/* Stand-in for JIDE grids (not served): the cell editor factories registered for classes of values. */
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

public class CellEditorManager {
    private static final Map<Class<?>, CellEditorFactory> EDITORS = new HashMap<>();

    public static void initDefaultEditor() {
        EDITORS.clear();
    }

    public static void registerEditor(Class<?> type, CellEditorFactory factory) {
        EDITORS.put(type, factory);
    }
}
