/* Stand-in for the maker's shared library (aggregates): the rows of a data frame grouped by the drill-down columns, one row a group in the order the groups first occur, keyed by index. */
package com.daltevex.molap.aggregates;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AggregateDataFrame extends DefaultDataFrame<Integer, Object, Object> {
    private final DataFrame<?, ?, ?> source;
    private final boolean keyColumns;
    private final Aggregation[] aggregations;

    /** With keyColumns the drill-down columns come first; the aggregations (as Double) follow. */
    public AggregateDataFrame(DataFrame<?, ?, ?> source, boolean keyColumns, Aggregation[] aggregations, Object... drillDown) {
        super(group(source, keyColumns, aggregations, drillDown));
        this.source = source;
        this.keyColumns = keyColumns;
        this.aggregations = aggregations;
    }

    public AggregateDataFrame drillDown(Object... columns) {
        return new AggregateDataFrame(source, keyColumns, aggregations, columns);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DefaultDataFrame<Integer, Object, Object> group(DataFrame source, boolean keyColumns, Aggregation[] aggregations, Object[] drillDown) {
        Map<List<Object>, List<Object>> groups = new LinkedHashMap<>();
        for (Object row : source.getRowIndex()) {
            List<Object> key = new ArrayList<>();
            for (Object column : drillDown) {
                key.add(source.getValueAt(row, column));
            }
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
        }
        List<Object> columns = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>();
        if (keyColumns) {
            for (Object column : drillDown) {
                columns.add(column);
                classes.add(source.getColumnClass(column));
            }
        }
        for (Aggregation aggregation : aggregations) {
            columns.add(aggregation.getName());
            classes.add(Double.class);
        }
        List<Integer> rowKeys = new ArrayList<>();
        List<Object[]> values = new ArrayList<>();
        for (Map.Entry<List<Object>, List<Object>> group : groups.entrySet()) {
            List<Object> line = new ArrayList<>(keyColumns ? group.getKey() : Arrays.asList());
            for (Aggregation aggregation : aggregations) {
                line.add(aggregation.apply(source, group.getValue()));
            }
            rowKeys.add(rowKeys.size());
            values.add(line.toArray());
        }
        return new DefaultDataFrame<>(rowKeys, columns, classes, values);
    }
}
