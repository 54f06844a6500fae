/* Stand-in for the JIDE desktop application framework (not served): the application's look on macOS. */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class MacOSXApplicationUIManager extends ApplicationUIManager {
    public MacOSXApplicationUIManager(GUIApplication application) {
        super(application);
    }
}
