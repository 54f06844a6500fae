/* Stand-in for the JIDE desktop application framework (not served): binds resource texts to actions; the stand-in's actions carry their own labels, so there is nothing to bind. */
package com.jidesoft.app.framework;

public class ActionResourcesBinding {
    public static void installActionConverters(Resources resources, Class<?> applicationClass) {
    }
}
