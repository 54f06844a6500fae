/* Stand-in for the maker's shared library (actions): an action that only carries the label of a property, for menus. */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NoAction extends AbstractAction {
    public NoAction(String key, PropertiesModel propertiesModel) {
        super(propertiesModel.isAvailable(key) ? String.valueOf(propertiesModel.getValue(key)) : key);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
