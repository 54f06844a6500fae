/*
 * Stand-in for the maker's desktop application library: an application action that hands on to the
 * action of the same name in the data view used last, with that view as the event's source. It
 * takes the name and accelerator of that action and is enabled while the view has one.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.gui.DataViewPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DataViewPaneAction extends AbstractAction {
    private final String name;

    public DataViewPaneAction(String name) {
        super(name.substring(0, 1).toUpperCase() + name.substring(1).replaceAll("([A-Z])", " $1"));
        this.name = name;
        DataViewPane.addFocusListener(e -> update((DataViewPane) e.getNewValue()));
        update(DataViewPane.getFocusedDataView());
    }

    private void update(DataViewPane view) {
        Action action = view != null ? view.getActionMap().get(name) : null;
        setEnabled(action != null);
        if (action != null) {
            if (action.getValue(NAME) != null) {
                putValue(NAME, action.getValue(NAME));
            }
            putValue(ACCELERATOR_KEY, action.getValue(ACCELERATOR_KEY));
        }
    }

    public void actionPerformed(ActionEvent e) {
        DataViewPane view = DataViewPane.getFocusedDataView();
        Action action = view != null ? view.getActionMap().get(name) : null;
        if (action != null && action.isEnabled()) {
            action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, name));
        }
    }
}
