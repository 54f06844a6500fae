/* Stand-in for the maker's shared library (data frames): shows a data frame as a Swing table model. */
package com.daltevex.data.dataframe;

import com.daltevex.molap.dataframe.DataFrame;

import javax.swing.table.AbstractTableModel;

public class DataFrameTableModel extends AbstractTableModel {
    private final DataFrame dataFrame;

    public DataFrameTableModel(DataFrame dataFrame) {
        this.dataFrame = dataFrame;
    }

    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    public int getColumnCount() {
        return dataFrame.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return String.valueOf(dataFrame.getColumnKey(column));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<?> getColumnClass(int column) {
        return dataFrame.getColumnClass(dataFrame.getColumnKey(column));
    }

    @SuppressWarnings("unchecked")
    public Object getValueAt(int row, int column) {
        return dataFrame.getValueAt(dataFrame.getRowKey(row), dataFrame.getColumnKey(column));
    }
}
