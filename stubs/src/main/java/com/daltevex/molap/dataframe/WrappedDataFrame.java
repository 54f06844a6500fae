/* Stand-in for the maker's shared library (data frames): the rows of a data frame with columns that are taken from it or derived, each value worked out when read. */
package com.daltevex.molap.dataframe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class WrappedDataFrame implements DataFrame<Object, Object, Object> {
    public interface Column {
        Object getKey();

        Class<?> getType(WrappedDataFrame dataFrame);

        Object getValue(WrappedDataFrame dataFrame, Object row);
    }

    public abstract static class AbstractColumn implements Column {
    }

    private final DataFrame<Object, Object, Object> originalDataFrame;
    private final List<Column> columns = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public WrappedDataFrame(DataFrame<?, ?, ?> originalDataFrame) {
        this.originalDataFrame = (DataFrame<Object, Object, Object>) originalDataFrame;
    }

    public DataFrame<Object, Object, Object> getOriginalDataFrame() {
        return originalDataFrame;
    }

    public void addOriginalColumns() {
        for (Object key : originalDataFrame.columns()) {
            columns.add(new AbstractColumn() {
                public Object getKey() {
                    return key;
                }

                public Class<?> getType(WrappedDataFrame dataFrame) {
                    return originalDataFrame.getColumnClass(key);
                }

                public Object getValue(WrappedDataFrame dataFrame, Object row) {
                    return originalDataFrame.getValueAt(row, key);
                }
            });
        }
    }

    public void addDerivedColumn(Column[] derivedColumns) {
        columns.addAll(Arrays.asList(derivedColumns));
    }

    public int getRowCount() {
        return originalDataFrame.getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getRowKey(int row) {
        return originalDataFrame.getRowKey(row);
    }

    public Object getColumnKey(int column) {
        return columns.get(column).getKey();
    }

    public Class<?> getColumnClass(Object column) {
        return column(column).getType(this);
    }

    public Object getValueAt(Object row, Object column) {
        return column(column).getValue(this, row);
    }

    public Set<Object> getRowIndex() {
        return originalDataFrame.getRowIndex();
    }

    public List<Object> columns() {
        List<Object> keys = new ArrayList<>();
        for (Column column : columns) {
            keys.add(column.getKey());
        }
        return keys;
    }

    private Column column(Object key) {
        for (Column column : columns) {
            if (column.getKey().equals(key)) {
                return column;
            }
        }
        throw new IllegalArgumentException("No column " + key);
    }
}
