/* Stand-in for the maker's shared library (tables): one row of a table model; rows of the same table and index are equal. */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public class Row {
    private final TableModel tableModel;
    private final int row;

    Row(TableModel tableModel, int row) {
        this.tableModel = tableModel;
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Row && ((Row) o).tableModel == tableModel && ((Row) o).row == row;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(tableModel) * 31 + row;
    }

    @Override
    public String toString() {
        return "Row " + row;
    }
}
