/* Stand-in for the JIDE desktop application framework (not served): listener of the application's start and end. */
package com.jidesoft.app.framework;

import java.util.EventListener;

public interface ApplicationLifecycleListener extends EventListener {
    void applicationStarting(ApplicationLifecycleEvent e);

    void applicationOpened(ApplicationLifecycleEvent e);

    /** Throwing vetoes the exit. */
    void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException;
}
