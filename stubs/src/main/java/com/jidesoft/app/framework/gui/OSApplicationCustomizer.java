/* Stand-in for the JIDE desktop application framework (not served): customizes the application for the platform it runs on. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

public abstract class OSApplicationCustomizer {
    public abstract void customizeApplication(CrossPlatformApplicationUIManager applicationUI);

    public abstract void customizeApplication(LinuxGnomeApplicationUIManager applicationUI);

    public abstract void customizeApplication(MacOSXApplicationUIManager applicationUI);

    public abstract void customizeApplication(WindowsXPApplicationUIManager applicationUI);

    public void customize(GUIApplication application) {
        ApplicationUIManager ui = application.getApplicationUIManager();
        if (ui instanceof MacOSXApplicationUIManager) {
            customizeApplication((MacOSXApplicationUIManager) ui);
        } else if (ui instanceof WindowsXPApplicationUIManager) {
            customizeApplication((WindowsXPApplicationUIManager) ui);
        } else if (ui instanceof LinuxGnomeApplicationUIManager) {
            customizeApplication((LinuxGnomeApplicationUIManager) ui);
        } else {
            customizeApplication((CrossPlatformApplicationUIManager) ui);
        }
    }
}
