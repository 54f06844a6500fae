/* Stand-in for the maker's shared library (data sources): the quotes of some stock symbols, read again on each load. */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;

import javax.swing.table.TableModel;

public class YahooFinanceDataSource implements DataSource {
    private final String[] symbols;

    public YahooFinanceDataSource(String[] symbols) {
        this.symbols = symbols;
    }

    public TableModel load(Component parent) {
        return new YahooFinanceTableModel(symbols, null);
    }
}
