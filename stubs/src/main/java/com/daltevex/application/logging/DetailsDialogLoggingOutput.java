/* Stand-in for the maker's shared library (logging): shows each logged error in a dialog with its details, over the active window when no parent is given. */
package com.daltevex.application.logging;

import com.daltevex.util.logging.SwingLoggingOutput;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class DetailsDialogLoggingOutput implements SwingLoggingOutput {
    private final Component parent;

    public DetailsDialogLoggingOutput(Component parent) {
        this.parent = parent;
    }

    public void output(String message, Throwable throwable) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        StringWriter details = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(details));
        }
        SwingUtilities.invokeLater(() -> {
            JScrollPane scrollPane = new JScrollPane(new JTextArea(details.toString()));
            scrollPane.setPreferredSize(new Dimension(600, 200));
            JOptionPane pane = new JOptionPane(new Object[]{message, scrollPane}, JOptionPane.ERROR_MESSAGE);
            JDialog dialog = pane.createDialog(parent != null ? parent : KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "Error");
            dialog.setModal(false);
            dialog.setVisible(true);
        });
    }
}
