/* Stand-in for the maker's shared library (tables): makes the row objects that selections and filters hold. */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public class RowFactory {
    public static Row createRow(TableModel tableModel, int row) {
        return new Row(tableModel, row);
    }
}
