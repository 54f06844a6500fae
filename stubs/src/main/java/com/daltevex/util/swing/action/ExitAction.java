/* Stand-in for the maker's shared library (actions): ends the program. */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitAction extends AbstractAction {
    public ExitAction(PropertiesModel propertiesModel) {
        super(String.valueOf(propertiesModel.getValue("action.exit.label")));
    }

    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
