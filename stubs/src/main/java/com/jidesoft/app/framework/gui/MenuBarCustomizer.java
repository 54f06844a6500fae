/* Stand-in for the JIDE desktop application framework (not served): changes the standard menus of each window and adds the application's own. */
package com.jidesoft.app.framework.gui;

import javax.swing.JMenu;

public interface MenuBarCustomizer {
    void customizeStandardMenu(String id, JMenu menu, ApplicationMenuBarsUI menusUI);

    JMenu[] createApplicationMenus(ApplicationMenuBarsUI menusUI);
}
