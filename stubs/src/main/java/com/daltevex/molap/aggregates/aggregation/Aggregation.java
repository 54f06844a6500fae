/* Stand-in for the maker's shared library (aggregates): a measure of grouped rows; the sum of a column is the one the callers use. */
package com.daltevex.molap.aggregates.aggregation;

import com.daltevex.molap.dataframe.DataFrame;

public class Aggregation {
    private final Object column;
    private final Object name;

    public Aggregation(Object column, Object name) {
        this.column = column;
        this.name = name;
    }

    /** The same measure under another column name. */
    public Aggregation as(Object name) {
        return new Aggregation(column, name);
    }

    public Object getName() {
        return name;
    }

    /** The sum of the column's numbers in the given rows; empty cells and other values add nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Double apply(DataFrame dataFrame, Iterable<?> rows) {
        double sum = 0;
        for (Object row : rows) {
            Object value = dataFrame.getValueAt(row, column);
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
            }
        }
        return sum;
    }
}
