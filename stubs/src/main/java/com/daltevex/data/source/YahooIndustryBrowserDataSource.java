/* Stand-in for the maker's shared library (data sources): the industry browser's table, read again on each load. */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooIndustryBrowserTableModel;

import java.awt.Component;
import java.io.IOException;

import javax.swing.table.TableModel;

import nu.xom.ParsingException;

public class YahooIndustryBrowserDataSource implements DataSource {
    public TableModel load(Component parent) throws IOException {
        try {
            return new YahooIndustryBrowserTableModel(null);
        } catch (ParsingException e) {
            throw new IOException(e);
        }
    }
}
