/* Stand-in for the JIDE desktop application framework (not served): listener of a standard dialog. */
package com.jidesoft.app.framework.gui;

public class DialogAdapter {
    public void dialogShowing(DialogEvent e) {
    }
}
