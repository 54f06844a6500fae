/* Stand-in for the maker's shared library (tables): the base class of the project's table models. */
package com.daltevex.data.table;

public abstract class AbstractTableModel extends javax.swing.table.AbstractTableModel {
}
