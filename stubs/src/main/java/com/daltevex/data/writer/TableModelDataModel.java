/* Stand-in for the maker's shared library (writers): a table model handed to a data model that is written out. */
package com.daltevex.data.writer;

import javax.swing.table.TableModel;

public class TableModelDataModel {
    private final TableModel tableModel;

    public TableModelDataModel(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    public TableModel getTableModel() {
        return tableModel;
    }
}
