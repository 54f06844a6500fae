/* Stand-in for the maker's shared library (data sources): the result of a database query, which each load runs again. */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class JDBCDataSource implements DataSource {
    private final String driver;
    private final String url;
    private final String user;
    private final String password;
    private final String query;

    public JDBCDataSource(String driver, String url, String user, String password, String query) {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
        this.query = query;
    }

    public TableModel load(Component parent) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, user, password);
             PreparedStatement statement = connection.prepareStatement(query);
             ResultSet result = statement.executeQuery()) {
            return new RowMajorTableModel(driver, result);
        }
    }
}
