/* Stand-in for JIDE grids (not served): shows a cell as a link button (JideButton from jide-oss) whose press runs the action listener. */
package com.jidesoft.grid;

import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class HyperlinkTableCellEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final JideButton button = new JideButton();
    private Object value;

    public HyperlinkTableCellEditorRenderer() {
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    }

    public void setActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.value = value;
        button.setText(String.valueOf(value));
        return button;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return getTableCellRendererComponent(table, value, isSelected, true, row, column);
    }

    public Object getCellEditorValue() {
        return value;
    }
}
