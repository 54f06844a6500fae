/* Stand-in for the JIDE desktop application framework (not served): a lifecycle listener that does nothing unless overridden. */
package com.jidesoft.app.framework;

public class ApplicationLifecycleAdapter implements ApplicationLifecycleListener {
    public void applicationStarting(ApplicationLifecycleEvent e) {
    }

    public void applicationOpened(ApplicationLifecycleEvent e) {
    }

    public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
    }
}
