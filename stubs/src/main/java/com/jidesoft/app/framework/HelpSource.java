/* Stand-in for the JIDE desktop application framework (not served): where the Help action takes the user. */
package com.jidesoft.app.framework;

public interface HelpSource {
    void openHelp(Object topic);
}
