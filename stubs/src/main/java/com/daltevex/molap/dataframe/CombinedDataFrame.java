/* Stand-in for the maker's shared library (data frames): two data frames combined by a recipe. */
package com.daltevex.molap.dataframe;

import com.daltevex.data.dataframe.DefaultDataFrame;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CombinedDataFrame<R, C, V> extends DefaultDataFrame<R, C, V> {
    public CombinedDataFrame(DataFrame<R, C, V> first, DataFrame<R, C, V> second, UnionCombinedRecipe recipe) {
        super(recipe.combine(first, second));
    }

    /**
     * The rows of both frames, the first frame's first; a row key in both takes the first frame's
     * row. The columns of both, matched by key; a column the row's frame lacks is empty, and a
     * column whose classes differ between the frames is of class Object.
     */
    public static class UnionCombinedRecipe {
        public <R, C, V> DefaultDataFrame<R, C, V> combine(DataFrame<R, C, V> first, DataFrame<R, C, V> second) {
            Set<R> firstRows = first.getRowIndex();
            Set<R> rows = new LinkedHashSet<>(firstRows);
            rows.addAll(second.getRowIndex());
            Set<C> columns = new LinkedHashSet<>(first.columns());
            columns.addAll(second.columns());
            List<Class<?>> classes = new ArrayList<>();
            for (C column : columns) {
                Class<?> a = first.columns().contains(column) ? first.getColumnClass(column) : null;
                Class<?> b = second.columns().contains(column) ? second.getColumnClass(column) : null;
                classes.add(a == null ? b : b == null || a == b ? a : Object.class);
            }
            List<Object[]> values = new ArrayList<>();
            for (R row : rows) {
                DataFrame<R, C, V> frame = firstRows.contains(row) ? first : second;
                List<Object> line = new ArrayList<>();
                for (C column : columns) {
                    line.add(frame.columns().contains(column) ? frame.getValueAt(row, column) : null);
                }
                values.add(line.toArray());
            }
            return new DefaultDataFrame<>(new ArrayList<>(rows), new ArrayList<>(columns), classes, values);
        }
    }
}
