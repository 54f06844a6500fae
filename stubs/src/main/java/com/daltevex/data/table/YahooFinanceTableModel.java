/*
 * Stand-in for the maker's shared library (tables): the quotes of some stock symbols, read from the
 * quotes CSV at http://download.finance.yahoo.com/d/quotes.csv (first line the column names, the
 * first column the symbol) through java.net.URL, so the JDK's proxy settings apply; only the rows of
 * the requested symbols are kept. When the quotes cannot be read, the failure is logged and the
 * table is empty.
 */
package com.daltevex.data.table;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.source.TableReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.table.AbstractTableModel;

public class YahooFinanceTableModel extends AbstractTableModel {
    private RowMajorTableModel quotes = new RowMajorTableModel(new String[]{"Symbol"}, new Class<?>[]{String.class}, new ArrayList<>());
    private final List<Integer> rows = new ArrayList<>();

    public YahooFinanceTableModel(String[] symbols, ProgressMonitor progressMonitor) {
        try (InputStream in = new URL("http://download.finance.yahoo.com/d/quotes.csv").openStream()) {
            quotes = TableReader.readDelimited(in, ',');
            for (int row = 0; row < quotes.getRowCount(); row++) {
                if (Arrays.asList(symbols).contains(String.valueOf(quotes.getValueAt(row, 0)))) {
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
        if (progressMonitor != null) {
            progressMonitor.close();
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return quotes.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return quotes.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return quotes.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return quotes.getValueAt(rows.get(row), column);
    }
}
