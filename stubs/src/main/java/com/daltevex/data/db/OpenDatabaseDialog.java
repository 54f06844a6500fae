/*
 * Stand-in for the maker's shared library (databases): asks for the JDBC driver (PostgreSQL or
 * MariaDB), URL, user name, password and query; its Open button runs the action it is given.
 */
package com.daltevex.data.db;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class OpenDatabaseDialog extends JDialog {
    /** Name, JDBC driver class and URL template of each database. */
    private static final String[][] DATABASES = {
            {"PostgreSQL", "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/"},
            {"MariaDB", "org.mariadb.jdbc.Driver", "jdbc:mariadb://localhost:3306/"},
    };

    private final JComboBox<String> database = new JComboBox<>();
    private final JTextField url = new JTextField(DATABASES[0][2], 30);
    private final JTextField username = new JTextField(30);
    private final JPasswordField password = new JPasswordField(30);
    private final JTextArea query = new JTextArea(5, 30);
    private final JButton openButton = new JButton("Open");

    public OpenDatabaseDialog() {
        setTitle("Open Database");
        for (String[] entry : DATABASES) {
            database.addItem(entry[0]);
        }
        database.addActionListener(e -> url.setText(DATABASES[database.getSelectedIndex()][2]));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Database"));
        fields.add(database);
        fields.add(new JLabel("URL"));
        fields.add(url);
        fields.add(new JLabel("User name"));
        fields.add(username);
        fields.add(new JLabel("Password"));
        fields.add(password);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(fields, BorderLayout.NORTH);
        JPanel queryPanel = new JPanel(new BorderLayout());
        queryPanel.add(new JLabel("Query"), BorderLayout.NORTH);
        queryPanel.add(new JScrollPane(query));
        content.add(queryPanel, BorderLayout.CENTER);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(openButton);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
    }

    /** The Open button runs this action. */
    public void setAction(Action action) {
        openButton.setAction(action);
        openButton.setText("Open");
    }

    public String getDatabaseDriver() {
        return DATABASES[database.getSelectedIndex()][1];
    }

    public String getURL() {
        return url.getText().trim();
    }

    public String getUsername() {
        return username.getText().trim();
    }

    public char[] getPassword() {
        return password.getPassword();
    }

    public String getQuery() {
        return query.getText().trim();
    }
}
