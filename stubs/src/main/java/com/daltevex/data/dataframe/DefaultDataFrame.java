/* Stand-in for the maker's shared library (data frames): a data frame that keeps its values in memory. */
package com.daltevex.data.dataframe;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultDataFrame<R, C, V> implements MutableDataFrame<R, C, V> {
    private final List<R> rowKeys;
    private final List<C> columnKeys;
    private final List<Class<?>> columnClasses;
    private final List<Object[]> values;
    private final Map<R, Integer> rowPositions = new LinkedHashMap<>();
    private final Map<Object, Integer> columnPositions = new HashMap<>();

    /** Copies the given frame; the flag is kept for callers and changes nothing, as the copy is always made. */
    public DefaultDataFrame(DataFrame<R, C, V> source, boolean copy) {
        this(new ArrayList<>(source.getRowIndex()), new ArrayList<>(source.columns()), classesOf(source, source.columns()), valuesOf(source, source.getRowIndex(), source.columns()));
    }

    public DefaultDataFrame(List<R> rowKeys, List<C> columnKeys, List<Class<?>> columnClasses, List<Object[]> values) {
        this.rowKeys = rowKeys;
        this.columnKeys = columnKeys;
        this.columnClasses = columnClasses;
        this.values = values;
        for (int i = 0; i < rowKeys.size(); i++) {
            rowPositions.put(rowKeys.get(i), i);
        }
        for (int i = 0; i < columnKeys.size(); i++) {
            columnPositions.put(columnKeys.get(i), i);
        }
    }

    /** A frame over the same keys and values as the given one. */
    protected DefaultDataFrame(DefaultDataFrame<R, C, V> frame) {
        this(frame.rowKeys, frame.columnKeys, frame.columnClasses, frame.values);
    }

    /** The given rows and columns of the source, under new row and column keys. */
    public static <R, C, V, R2, C2> DefaultDataFrame<R2, C2, V> select(DataFrame<R, C, V> source, List<R> rows, List<R2> rowKeys, List<C> columns, List<C2> columnKeys) {
        return new DefaultDataFrame<>(rowKeys, new ArrayList<>(columnKeys), classesOf(source, columns), valuesOf(source, rows, columns));
    }

    private static <R, C> List<Class<?>> classesOf(DataFrame<R, C, ?> source, List<C> columns) {
        List<Class<?>> classes = new ArrayList<>();
        for (C column : columns) {
            classes.add(source.getColumnClass(column));
        }
        return classes;
    }

    private static <R, C> List<Object[]> valuesOf(DataFrame<R, C, ?> source, Iterable<R> rows, List<C> columns) {
        List<Object[]> values = new ArrayList<>();
        for (R row : rows) {
            Object[] line = new Object[columns.size()];
            for (int c = 0; c < line.length; c++) {
                line[c] = source.getValueAt(row, columns.get(c));
            }
            values.add(line);
        }
        return values;
    }

    /** Nulls first, then values of one comparable class in their natural order, else by their text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public int getRowCount() {
        return rowKeys.size();
    }

    public int getColumnCount() {
        return columnKeys.size();
    }

    public R getRowKey(int row) {
        return rowKeys.get(row);
    }

    public C getColumnKey(int column) {
        return columnKeys.get(column);
    }

    public Class<?> getColumnClass(C column) {
        return columnClasses.get(columnPositions.get(column));
    }

    @SuppressWarnings("unchecked")
    public V getValueAt(R row, C column) {
        Integer r = rowPositions.get(row);
        Integer c = columnPositions.get(column);
        if (r == null || c == null) {
            throw new IllegalArgumentException("No cell at " + row + ", " + column);
        }
        return (V) values.get(r)[c];
    }

    public Set<R> getRowIndex() {
        return Collections.unmodifiableSet(rowPositions.keySet());
    }

    public List<C> columns() {
        return Collections.unmodifiableList(columnKeys);
    }
}
