/* Stand-in for JIDE grids (not served): makes the cell editor for one class of values. */
package com.jidesoft.grid;

import javax.swing.CellEditor;

public interface CellEditorFactory {
    CellEditor create();
}
