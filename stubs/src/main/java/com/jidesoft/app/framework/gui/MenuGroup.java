/* Stand-in for the JIDE desktop application framework (not served): a run of items in a menu, set off from the other groups by separators. */
package com.jidesoft.app.framework.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class MenuGroup {
    final String id;
    /** Actions and components, in menu order. */
    final List<Object> items = new ArrayList<>();
    private final Runnable changed;

    MenuGroup(String id, Runnable changed) {
        this.id = id;
        this.changed = changed;
    }

    /** The position of the item showing that action, or -1. */
    public int getActionIndex(Action action) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item == action || (item instanceof JMenuItem && ((JMenuItem) item).getAction() == action)) {
                return i;
            }
        }
        return -1;
    }

    /** Inserts an Action or a menu component; a null item is left out. */
    public void insertMenuItem(Object item, int index) {
        if (item != null) {
            items.add(Math.max(0, Math.min(index, items.size())), item);
            changed.run();
        }
    }

    public void addMenuItem(Object item) {
        insertMenuItem(item, items.size());
    }

    public void insertSeparator(int index) {
        insertMenuItem(new JSeparator(), index);
    }
}
