/* Stand-in for the JIDE desktop application framework (not served): the application starts, has opened, or is closing. */
package com.jidesoft.app.framework;

import java.util.EventObject;

public class ApplicationLifecycleEvent extends EventObject {
    public ApplicationLifecycleEvent(Object application) {
        super(application);
    }
}
