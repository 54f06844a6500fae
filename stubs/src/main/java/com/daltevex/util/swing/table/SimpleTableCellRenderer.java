/* Stand-in for the maker's shared library (tables): a plain table cell renderer. */
package com.daltevex.util.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

public class SimpleTableCellRenderer extends DefaultTableCellRenderer {
}
