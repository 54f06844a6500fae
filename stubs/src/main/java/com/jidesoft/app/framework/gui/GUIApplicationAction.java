/* Stand-in for the JIDE desktop application framework (not served): an action of an application; actionPerformed hands on to actionPerformedDetached. */
package com.jidesoft.app.framework.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class GUIApplicationAction extends AbstractAction {
    public GUIApplicationAction(String name) {
        super(name);
    }

    /** The stand-in keeps no registry of actions; the action is ready once built. */
    public void install(GUIApplication application) {
    }

    public void actionPerformed(ActionEvent e) {
        actionPerformedDetached(e);
    }

    public abstract void actionPerformedDetached(ActionEvent e);
}
