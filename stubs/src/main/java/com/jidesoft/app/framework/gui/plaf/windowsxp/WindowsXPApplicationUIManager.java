/* Stand-in for the JIDE desktop application framework (not served): the application's look on Windows. */
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class WindowsXPApplicationUIManager extends ApplicationUIManager {
    public WindowsXPApplicationUIManager(GUIApplication application) {
        super(application);
    }
}
