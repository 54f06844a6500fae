/* Stand-in for JIDE grids (not served): the cell editor factories registered for classes of values; the Table frame is a plain JTable, so nothing reads them. */
package com.jidesoft.grid;

public class CellEditorManager {
    public static void initDefaultEditor() {
    }

    /**
     * Dropped here, unlike JIDE, which keeps the factory for getEditor.
     */
    public static void registerEditor(Class<?> type, CellEditorFactory factory) {
    }
}
