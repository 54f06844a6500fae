/* Stand-in for the JIDE desktop application framework (not served): the platform's look of the application: its dialogs, tool bars and windows. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

public class ApplicationUIManager {
    private final GUIApplication application;
    private final DialogsUI dialogsUI = new DialogsUI();
    private final ToolBarsUI toolBarsUI = new ToolBarsUI();
    private final WindowsUI windowsUI = new WindowsUI();

    protected ApplicationUIManager(GUIApplication application) {
        this.application = application;
    }

    static ApplicationUIManager forPlatform(GUIApplication application) {
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.startsWith("mac")) {
            return new MacOSXApplicationUIManager(application);
        } else if (os.startsWith("windows")) {
            return new WindowsXPApplicationUIManager(application);
        } else if (os.startsWith("linux")) {
            return new LinuxGnomeApplicationUIManager(application);
        }
        return new CrossPlatformApplicationUIManager(application);
    }

    public DialogsUI getDialogsUI() {
        return dialogsUI;
    }

    public ToolBarsUI getToolBarsUI() {
        return toolBarsUI;
    }

    public WindowsUI getWindowsUI() {
        return windowsUI;
    }

    public static class DialogsUI {
        private final Map<String, StandardDialogRequest> queuedRequests = new HashMap<>();
        private final FileDialogRequestHandler fileDialogRequestHandler = new FileDialogRequestHandler();

        /** The request the framework shows under that name, made on first use. */
        public StandardDialogRequest getQueuedDialogRequest(String name) {
            return queuedRequests.computeIfAbsent(name, key -> new StandardDialogRequest());
        }

        /** The handler of file dialogs; the stand-in has no other. */
        public Object getDialogHandler(Class<?> requestClass) {
            return fileDialogRequestHandler;
        }
    }

    /** The stand-in shows no tool bars. */
    public static class ToolBarsUI {
        public void setUsesToolBars(boolean usesToolBars) {
        }
    }

    public class WindowsUI {
        public Container[] getWindows() {
            return application.getWindows().toArray(new Container[0]);
        }
    }
}
