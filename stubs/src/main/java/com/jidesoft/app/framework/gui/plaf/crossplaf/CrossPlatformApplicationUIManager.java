/* Stand-in for the JIDE desktop application framework (not served): the application's look on cross-platform. */
package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class CrossPlatformApplicationUIManager extends ApplicationUIManager {
    public CrossPlatformApplicationUIManager(GUIApplication application) {
        super(application);
    }
}
