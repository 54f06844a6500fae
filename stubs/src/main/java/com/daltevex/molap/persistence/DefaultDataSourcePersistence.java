/* Stand-in for the maker's shared library (data source persistence): ties a document to the data source it was read from. */
package com.daltevex.molap.persistence;

import com.daltevex.data.source.DataSource;

public class DefaultDataSourcePersistence {
    private final DataSource dataSource;

    public DefaultDataSourcePersistence(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
