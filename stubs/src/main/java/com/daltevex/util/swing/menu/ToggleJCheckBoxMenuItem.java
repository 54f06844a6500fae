/* Stand-in for the maker's shared library (menus): a check box menu item that shows its action's selected state. */
package com.daltevex.util.swing.menu;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class ToggleJCheckBoxMenuItem extends JCheckBoxMenuItem {
    public ToggleJCheckBoxMenuItem(Action action) {
        super(action);
    }
}
