/* Stand-in for the JIDE desktop application framework (not served): the application's look on Linux. */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

public class LinuxGnomeApplicationUIManager extends ApplicationUIManager {
    public LinuxGnomeApplicationUIManager(GUIApplication application) {
        super(application);
    }
}
