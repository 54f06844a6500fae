/* Stand-in for the JIDE desktop application framework (not served): the resource bundle of an application class; the stand-in's actions carry their own labels, so it holds nothing. */
package com.jidesoft.app.framework;

public class Resources {
    public static Resources getInstance(Class<?> applicationClass) {
        return new Resources();
    }
}
