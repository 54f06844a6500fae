/* Stand-in for the maker's shared library (data sources): a comma-delimited file whose first line names the columns. */
package com.daltevex.data.source;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class CommaDelimitedDataSource extends TableDataSource {
    public CommaDelimitedDataSource(URL url) {
        super(url, in -> TableReader.readDelimited(in, ','));
    }

    public CommaDelimitedDataSource(File file) throws IOException {
        this(file.toURI().toURL());
    }

    /** The two flags are kept for callers and change nothing. */
    public TableModel load(Component parent, boolean flag1, boolean flag2) throws IOException, SQLException {
        return load(parent);
    }
}
