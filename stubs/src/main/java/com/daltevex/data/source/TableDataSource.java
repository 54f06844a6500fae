/* Stand-in for the maker's shared library (data sources): a table read from a URL, through java.net.URL so that the JDK's proxy settings apply. */
package com.daltevex.data.source;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.table.TableModel;

public class TableDataSource implements DataSource {
    public interface Reader {
        TableModel read(InputStream in) throws IOException;
    }

    private final URL url;
    private final Reader reader;

    public TableDataSource(URL url, Reader reader) {
        this.url = url;
        this.reader = reader;
    }

    public TableModel load(Component parent) throws IOException {
        try (InputStream in = url.openStream()) {
            return reader.read(in);
        }
    }
}
