/* Stand-in for the maker's shared library (data sources): where a table is read from, again on each load. */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.TableModelDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourceContentBuilder;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Element;

public interface DataSource {
    /** Reads the table; the parent is the owner of any window loading shows. */
    TableModel load(Component parent) throws IOException, SQLException;

    /** The table as a data frame, rows keyed by index and columns by name. */
    default DataFrame<Integer, String, Object> loadDataFrame(Component parent) throws IOException, SQLException {
        return new TableModelDataFrame(load(parent));
    }

    default DataSourceContent loadDataSourceContent(Component parent) throws IOException, SQLException {
        DataSourceContentBuilder builder = new DataSourceContentBuilder();
        builder.setDataFrame(loadDataFrame(parent));
        return builder.build();
    }

    /** The application's settings stored with the data, or null when there are none. */
    default Document getDocument(ApplicationModel applicationModel) {
        return null;
    }

    /** The source that a reload reads again. */
    default DataSource getOriginalDataSource() {
        return this;
    }

    /** Adds to the settings about to be saved with the data; the sources here have nothing of their own to add. */
    default void save(File file, Element root) {
    }
}
