/* Stand-in for the maker's shared library (look and feel): a menu of look-and-feel actions; the one in use is checked. */
package com.daltevex.util.swing.plaf;

import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

public class LookandFeelMenu extends JMenu {
    public LookandFeelMenu(final Iterable<Component> windows, Action[] actions) {
        super("Look and Feel");
        ButtonGroup group = new ButtonGroup();
        for (final Action action : actions) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
            item.addActionListener(e -> {
                // The action updates the windows it knows; these are the ones the caller lists.
                for (Component window : windows) {
                    SwingUtilities.updateComponentTreeUI(window);
                }
            });
            item.setSelected(action.getValue(Action.NAME).equals(LookAndFeelAction.getCurrentLookAndFeelName()));
            group.add(item);
            add(item);
        }
    }
}
