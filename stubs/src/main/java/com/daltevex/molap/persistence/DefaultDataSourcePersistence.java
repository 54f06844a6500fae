/* Stand-in for the maker's shared library (data source persistence): made for the data source a document was read from; nothing reads it back. */
package com.daltevex.molap.persistence;

import com.daltevex.data.source.DataSource;

public class DefaultDataSourcePersistence {
    public DefaultDataSourcePersistence(DataSource dataSource) {
    }
}
