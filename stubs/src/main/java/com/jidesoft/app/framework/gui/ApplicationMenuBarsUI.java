/* Stand-in for the JIDE desktop application framework (not served): builds the menu bar of each window: the standard File, Edit and Help menus, whose groups list the standard actions of the action map, then what the customizers change and add. */
package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ApplicationMenuBarsUI {
    /** Menu id, label, then its groups, each with the action names it lists when the action map holds them. */
    private static final Object[][] STANDARD_MENUS = {
            {"fileMenu", "File", new Object[][]{{"fileMenu.open", "new", "open", "reload"}, {"fileMenu.close", "close"},
                    {"fileMenu.save", "save", "saveAs"}, {"fileMenu.settings", "importSettings", "exportSettings"}, {"fileMenu.print", "print"}, {"fileMenu.exit", "exit"}}},
            {"editMenu", "Edit", new Object[][]{{"editMenu.edit", "cut", "copy", "paste", "delete", "selectAll"}}},
            {"helpMenu", "Help", new Object[][]{{"helpMenu.help", "help"}, {"helpMenu.user"}, {"helpMenu.about", "about"}}},
    };

    private final GUIApplication application;
    private final Map<JMenu, Map<String, MenuGroup>> groups = new LinkedHashMap<>();

    ApplicationMenuBarsUI(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }

    public MenuGroup getMenuGroup(String id, JMenu menu) {
        return groups.get(menu).get(id);
    }

    JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        List<JMenu> applicationMenus = new ArrayList<>();
        for (MenuBarCustomizer customizer : application.getMenuBarCustomizers()) {
            applicationMenus.addAll(List.of(customizer.createApplicationMenus(this)));
        }
        for (Object[] standard : STANDARD_MENUS) {
            final JMenu menu = new JMenu((String) standard[1]);
            Map<String, MenuGroup> menuGroups = new LinkedHashMap<>();
            groups.put(menu, menuGroups);
            for (Object[] group : (Object[][]) standard[2]) {
                MenuGroup menuGroup = new MenuGroup((String) group[0], () -> layOut(menu));
                for (int i = 1; i < group.length; i++) {
                    Action action = application.getActionMap().get(group[i]);
                    if (action != null) {
                        menuGroup.items.add(action);
                    }
                }
                menuGroups.put(menuGroup.id, menuGroup);
            }
            layOut(menu);
            for (MenuBarCustomizer customizer : application.getMenuBarCustomizers()) {
                customizer.customizeStandardMenu((String) standard[0], menu, this);
            }
            if (standard[0].equals("helpMenu")) {
                applicationMenus.forEach(menuBar::add);
            }
            menuBar.add(menu);
        }
        return menuBar;
    }

    private void layOut(JMenu menu) {
        menu.removeAll();
        for (MenuGroup group : groups.get(menu).values()) {
            if (!group.items.isEmpty() && menu.getMenuComponentCount() > 0) {
                menu.addSeparator();
            }
            for (Object item : group.items) {
                if (item instanceof Action) {
                    menu.add(new JMenuItem((Action) item));
                } else {
                    menu.add((Component) item);
                }
            }
        }
    }
}
