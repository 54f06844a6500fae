/* Stand-in for the JIDE grid library (not served): table helpers. */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class TableUtils {
    /** The index of the first column with the given name, or -1 when there is none. */
    public static int findColumnIndex(TableModel tableModel, String columnName) {
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (tableModel.getColumnName(c).equals(columnName)) {
                return c;
            }
        }
        return -1;
    }
}
