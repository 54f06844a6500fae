/* Stand-in for the maker's shared library (data frames): a table whose rows and columns are addressed by keys. */
package com.daltevex.molap.dataframe;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DataFrame<R, C, V> {
    int getRowCount();

    int getColumnCount();

    R getRowKey(int row);

    C getColumnKey(int column);

    Class<?> getColumnClass(C column);

    V getValueAt(R row, C column);

    /** The row keys, in row order. */
    Set<R> getRowIndex();

    /** The column keys, in column order. */
    List<C> columns();

    /** A copy with the rows ordered by the keys, the first key first; nulls come first, last for a descending key. */
    default DataFrame<R, C, V> orderRows(SortKey[] sortKeys) {
        List<R> rows = new ArrayList<>(getRowIndex());
        Comparator<R> comparator = (a, b) -> 0;
        for (SortKey key : sortKeys) {
            @SuppressWarnings("unchecked") C column = (C) key.getColumn();
            Comparator<R> byKey = (a, b) -> DefaultDataFrame.compareValues(getValueAt(a, column), getValueAt(b, column));
            comparator = comparator.thenComparing(key.getSortOrder() == SortOrder.DESCENDING ? byKey.reversed() : byKey);
        }
        rows.sort(comparator);
        return DefaultDataFrame.select(this, rows, rows, columns(), columns());
    }

    /** A copy whose row keys are the values of the given column; a later duplicate value replaces an earlier row. */
    default DataFrame<Object, C, V> reindexRowsUsingColumn(C column) {
        Map<Object, R> rows = new LinkedHashMap<>();
        for (R row : getRowIndex()) {
            rows.put(getValueAt(row, column), row);
        }
        return DefaultDataFrame.select(this, new ArrayList<>(rows.values()), new ArrayList<>(rows.keySet()), columns(), columns());
    }

    /** A copy whose columns, in order, get the given keys. */
    @SuppressWarnings("unchecked")
    default DataFrame<R, C, V> reindexColumns(C... columnKeys) {
        List<R> rows = new ArrayList<>(getRowIndex());
        return DefaultDataFrame.select(this, rows, rows, columns(), Arrays.asList(columnKeys));
    }

    /** The sum of the column, named after it until renamed with {@code as}. */
    default Aggregation getSum(C column) {
        return new Aggregation(column, column);
    }

    /** One row holding the aggregations over all rows, until {@code drillDown} groups the rows. */
    default AggregateDataFrame aggregate(Aggregation... aggregations) {
        return new AggregateDataFrame(this, true, aggregations);
    }

    /** Groups without aggregations; with keyColumns the drill-down columns are the result's columns. */
    default AggregateDataFrame aggregate(boolean keyColumns) {
        return new AggregateDataFrame(this, keyColumns, new Aggregation[0]);
    }
}
