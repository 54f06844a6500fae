/* Stand-in for the JIDE desktop application framework (not served): a dialog of the application is about to show. */
package com.jidesoft.app.framework.gui;

import java.awt.Window;
import java.util.EventObject;

public class DialogEvent extends EventObject {
    public DialogEvent(Window dialog) {
        super(dialog);
    }

    public Window getDialog() {
        return (Window) getSource();
    }
}
