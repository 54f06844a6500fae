/*
 * Table model that groups the rows of a source TableModel by the values in chosen columns and
 * exposes one row per distinct value combination. The constructor does all grouping up front into
 * AggregateRows objects, each holding its key values and the source row indices it covers. It also
 * builds an ordered list of ColumnValue objects. getValueAt then computes each cell on demand by
 * asking the ColumnValue at that column index to read the group. Column order is grouping columns,
 * then pivot counts, then Count, then any columns added with addColumnValue.
 */
package com.daltevex.application.visflux.cargotube.manor;

import com.jidesoft.grid.TableUtils;
import com.daltevex.data.table.AbstractTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableModel;

public class AggregateTableModel extends AbstractTableModel {
    private final TableModel tableModel;
    private final int[] columns;
    private AggregateRows[] aggregateRows;
    private final List<ColumnValue> columnValues = new ArrayList<>();

    public AggregateTableModel(TableModel tableModel, String[] columnNames, String[] pivotColumnNames) {
        this(tableModel, getColumnIndices(tableModel, columnNames), getColumnIndices(tableModel, pivotColumnNames));
    }

    /**
     * Maps each name to its index with TableUtils.findColumnIndex, keeping the input order. A null
     * array yields null, which the int constructor accepts for pivots and treats as no pivot
     * columns.
     */
    private static int[] getColumnIndices(TableModel tableModel, String[] columnNames) {
        if (columnNames != null) {
            int[] columns = new int[columnNames.length];
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                int index = TableUtils.findColumnIndex(tableModel, columnName);
                columns[i] = index;
            }

            return columns;
        } else {
            return null;
        }
    }

    /**
     * Example: source rows (X,a), (X,b), (Y,a), grouped by the first column with the second as
     * pivot, give group X with a=1, b=1, Count=2 and group Y with a=1, b=0, Count=1.
     */
    public AggregateTableModel(TableModel tableModel, final int[] columns, int[] pivotColumns) {
        this.tableModel = tableModel;
        this.columns = columns;

        // The map is keyed by AggregateRows, whose equality uses only the key values. A freshly
        // built candidate therefore finds the existing group for the same combination, and the
        // stored first instance collects the row indices.
        Map<AggregateRows, AggregateRows> set = new HashMap<AggregateRows, AggregateRows>();
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int column = columns[i];

                Object value = tableModel.getValueAt(row, column);
                values[i] = value;
            }
            // Arrays.equals treats nulls as equal, so rows with null in the same key positions
            // form one group.
            AggregateRows agg = new AggregateRows(values);
            if (set.containsKey(agg)) {
                agg = set.get(agg);
            } else {
                set.put(agg, agg);
            }
            agg.addRow(row);
        }
        // Group order follows HashMap iteration, not source order, so row indices here don't line
        // up with the source table. Within a group, row indices ascend because rows are scanned
        // from 0 upward.
        aggregateRows = set.keySet().toArray(new AggregateRows[set.size()]);

        for (int i = 0; i < columns.length; i++) {
            int column = columns[i];
            columnValues.add(new AggragedColumnValue(tableModel, column, i));
        }
        if (pivotColumns != null) {
            for (int pivotColumn : pivotColumns) {
                // Values are collected as strings from every source row, skipping nulls. Column
                // order among them follows HashSet iteration, and each value gets a column even in
                // groups where its count is 0.
                Set allValues = new HashSet();
                for (int row = 0; row < tableModel.getRowCount(); row++) {
                    Object v = tableModel.getValueAt(row, pivotColumn);
                    if (v != null) {
                        allValues.add(v.toString());
                    }
                }
                for (Object allValue : allValues) {
                    columnValues.add(new PivotColumnValue(tableModel, pivotColumn, allValue));
                }
            }
        }
        // Every group has at least one row, because a group is created only when a row is added to
        // it, so Count is never 0.
        columnValues.add(new CountColumnValue());
    }

    /**
     * Appends after Count. getColumnCount reflects the list size at each call, so columns must be
     * added before the model is read or written.
     */
    public void addColumnValue(ColumnValue columnValue) {
        columnValues.add(columnValue);
    }

    @Override
    public String getColumnName(int column) {
        return columnValues.get(column).getName();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnValues.get(columnIndex).getType();
    }

    @Override
    public int getRowCount() {
        return aggregateRows.length;
    }

    @Override
    public int getColumnCount() {
        return columnValues.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Nothing is cached: pivot cells rescan the group's source rows on every call.
        return columnValues.get(columnIndex).getValue(aggregateRows[rowIndex]);
    }


    public interface ColumnValue {
        public String getName();

        public Class getType();

        public Object getValue(AggregateRows rows);
    }
    
    public class CountColumnValue implements ColumnValue {
        @Override
        public String getName() {
            return "Count";
        }

        @Override
        public Class getType() {
            return Integer.class;
        }

        @Override
        public Object getValue(AggregateRows rows) {
            return rows.rows.size();
        }
    }

    /**
     * Counts, within one group, the source rows whose cell string form equals value. value is the
     * String collected in the constructor, so an Integer cell 1 and a String cell "1" both count
     * toward column "1".
     */
    public class PivotColumnValue implements ColumnValue {
        private TableModel tableModel;
        private int column;
        private Object value;

        public PivotColumnValue(TableModel tableModel, int column, Object value) {
            this.tableModel = tableModel;
            this.column = column;
            this.value = value;
        }

        @Override
        public String getName() {
            return value.toString();
        }

        @Override
        public Class getType() {
            return Integer.class;
        }

        @Override
        public Object getValue(AggregateRows rows) {
            int count = 0;
            for (int row : rows.rows) {
                // pivot values are collected as strings, so compare the cell's string form
                Object cell = tableModel.getValueAt(row, column);
                if (cell != null && value.equals(cell.toString())) {
                    count++;
                }
            }
            return count;
        }
    }
    
    /**
     * Passes a grouping column through. index is the position in the group's key array, and column
     * is the source column whose name and class this reports.
     */
    public class AggragedColumnValue implements ColumnValue {
        private TableModel tableModel;
        private int column;
        private int index;

        public AggragedColumnValue(TableModel tableModel, int column, int index) {
            this.tableModel = tableModel;
            this.column = column;
            this.index = index;
        }

        @Override
        public String getName() {
            return tableModel.getColumnName(column);
        }

        @Override
        public Class getType() {
            return tableModel.getColumnClass(column);
        }

        @Override
        public Object getValue(AggregateRows rows) {
            return rows.getValue(index);
        }
    }

    /**
     * Key of one group plus the source rows it covers. The row list takes no part in equals or
     * hashCode, so adding rows after the group is placed in the map keeps its hash stable.
     */
    public class AggregateRows {
        private Object[] values;
        private List<Integer> rows = new ArrayList<Integer>();

        private AggregateRows(Object[] values) {
            this.values = values;
        }

        public Object getValue(int column) {
            return values[column];
        }

        public void addRow(int row) {
            rows.add(row);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AggregateRows that = (AggregateRows) o;

            if (!Arrays.equals(values, that.values)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return values != null ? Arrays.hashCode(values) : 0;
        }
    }
}
