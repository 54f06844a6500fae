/* Stand-in for the maker's shared library (tables): a serializable table model that keeps its rows as arrays. */
package com.daltevex.data.table;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.locationtech.jts.geom.Geometry;

public class RowMajorTableModel extends AbstractTableModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String[] columnNames;
    private final Class<?>[] columnClasses;
    private final List<Object[]> rows;

    public RowMajorTableModel(String[] columnNames, Class<?>[] columnClasses, List<Object[]> rows) {
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        this.rows = rows;
    }

    /**
     * The rows of a query result, under its column labels; a column's class is the one the driver
     * names, or Object when that class cannot be loaded. The driver name is kept for callers and
     * changes nothing.
     */
    public RowMajorTableModel(String jdbcDriverClassName, ResultSet resultSet) throws SQLException {
        ResultSetMetaData metaData = resultSet.getMetaData();
        this.columnNames = new String[metaData.getColumnCount()];
        this.columnClasses = new Class<?>[columnNames.length];
        for (int c = 0; c < columnNames.length; c++) {
            columnNames[c] = metaData.getColumnLabel(c + 1);
            try {
                columnClasses[c] = Class.forName(metaData.getColumnClassName(c + 1));
            } catch (ClassNotFoundException e) {
                columnClasses[c] = Object.class;
            }
        }
        this.rows = new ArrayList<>();
        while (resultSet.next()) {
            Object[] row = new Object[columnNames.length];
            for (int c = 0; c < row.length; c++) {
                row[c] = resultSet.getObject(c + 1);
            }
            rows.add(row);
        }
    }

    /**
     * Appends the rows of several tables. Columns are matched by name; a column missing in one
     * table leaves its cells empty there. The flag is kept for callers and changes nothing.
     */
    public RowMajorTableModel(boolean append, TableModel[] tableModels) {
        List<String> names = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>();
        for (TableModel model : tableModels) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                int at = names.indexOf(model.getColumnName(c));
                if (at < 0) {
                    names.add(model.getColumnName(c));
                    classes.add(model.getColumnClass(c));
                } else if (classes.get(at) != model.getColumnClass(c)) {
                    classes.set(at, commonClass(classes.get(at), model.getColumnClass(c)));
                }
            }
        }
        this.columnNames = names.toArray(new String[0]);
        this.columnClasses = classes.toArray(new Class<?>[0]);
        this.rows = new ArrayList<>();
        for (TableModel model : tableModels) {
            for (int r = 0; r < model.getRowCount(); r++) {
                Object[] row = new Object[columnNames.length];
                for (int c = 0; c < model.getColumnCount(); c++) {
                    row[names.indexOf(model.getColumnName(c))] = model.getValueAt(r, c);
                }
                rows.add(row);
            }
        }
    }

    /**
     * A table whose column classes are read off the values: Integer when every value is a whole
     * number within int range, Double when every value is a number, String when every value is
     * text, Geometry when every value is a JTS geometry, Object otherwise. Numbers written as text
     * count as numbers and are converted.
     */
    public static RowMajorTableModel withInferredTypes(String[] columnNames, List<Object[]> rows) {
        Class<?>[] classes = new Class<?>[columnNames.length];
        for (int c = 0; c < columnNames.length; c++) {
            boolean integers = true, numbers = true, texts = true, geometries = true;
            for (Object[] row : rows) {
                Object value = c < row.length ? row[c] : null;
                if (value == null) {
                    continue;
                }
                Double number = toNumber(value);
                numbers &= number != null;
                integers &= number != null && number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE && !(value instanceof String && ((String) value).contains("."));
                texts &= value instanceof String;
                geometries &= value instanceof Geometry;
            }
            classes[c] = integers ? Integer.class : numbers ? Double.class : texts ? String.class : geometries ? Geometry.class : Object.class;
            for (Object[] row : rows) {
                if (c < row.length && row[c] != null && (integers || numbers)) {
                    double number = toNumber(row[c]);
                    row[c] = integers ? (Object) Integer.valueOf((int) number) : Double.valueOf(number);
                }
            }
        }
        List<Object[]> padded = new ArrayList<>();
        for (Object[] row : rows) {
            padded.add(row.length == columnNames.length ? row : Arrays.copyOf(row, columnNames.length));
        }
        return new RowMajorTableModel(columnNames, classes, padded);
    }

    private static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Class<?> commonClass(Class<?> a, Class<?> b) {
        if (Number.class.isAssignableFrom(a) && Number.class.isAssignableFrom(b)) {
            return Number.class;
        }
        return Object.class;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return columnClasses[column];
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }
}
