/* Stand-in for the maker's shared library: shows a Swing table model as a data frame, rows keyed by index and columns by name. */
package com.daltevex.data;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import javax.swing.table.TableModel;

public class TableModelDataFrame implements DataFrame<Integer, String, Object> {
    private final TableModel tableModel;

    public TableModelDataFrame(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    public int getRowCount() {
        return tableModel.getRowCount();
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public Integer getRowKey(int row) {
        return row;
    }

    public String getColumnKey(int column) {
        return tableModel.getColumnName(column);
    }

    public Class<?> getColumnClass(String column) {
        return tableModel.getColumnClass(indexOf(column));
    }

    public Object getValueAt(Integer row, String column) {
        return tableModel.getValueAt(row, indexOf(column));
    }

    public Set<Integer> getRowIndex() {
        return new AbstractSet<Integer>() {
            public Iterator<Integer> iterator() {
                return IntStream.range(0, size()).iterator();
            }

            public int size() {
                return tableModel.getRowCount();
            }

            @Override
            public boolean contains(Object o) {
                return o instanceof Integer && (Integer) o >= 0 && (Integer) o < size();
            }
        };
    }

    public List<String> columns() {
        List<String> columns = new ArrayList<>();
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            columns.add(tableModel.getColumnName(c));
        }
        return columns;
    }

    private int indexOf(String column) {
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (tableModel.getColumnName(c).equals(column)) {
                return c;
            }
        }
        throw new IllegalArgumentException("No column " + column);
    }
}
