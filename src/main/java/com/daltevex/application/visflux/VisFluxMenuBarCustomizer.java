/*
 * Adds the application's own entries to the standard menus built by the JIDE application
 * framework, and supplies one extra Options menu. customizeStandardMenu is called with a menu id
 * and edits only the file, edit and help menus. It pulls actions from the application's action map
 * by name and places them into named menu groups. The file menu gains a nested online submenu of
 * URLOpenAction entries, each pairing a title with a fixed download URL, plus directory and
 * database open actions. createApplicationMenus builds the Options menu with an antialiasing
 * toggle and a look-and-feel chooser that works over whatever windows are open when it is used.
 */
package com.daltevex.application.visflux;

import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.daltevex.application.visflux.action.OpenDatabaseAction;
import com.daltevex.application.visflux.action.OpenDirectoryAction;
import com.daltevex.application.visflux.action.URLOpenAction;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.AntialiasingToggleAction;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.menu.ToggleJCheckBoxMenuItem;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JSeparator;

/**
 * Menu Customizer. Provides information about the menu entries
 */
public class VisFluxMenuBarCustomizer implements MenuBarCustomizer {

    private final boolean expertMode = false;
    private final boolean applet = false;
    /**
     * Owning application, which supplies the action map, the rendering hints model and the list of
     * open windows.
     */
    private final VisFluxGUIApplication app;
    /**
     * Source of the properties model used to look up localized labels for the menus and actions
     * built here.
     */
    private final ResourcesModel resourcesModel;

    public VisFluxMenuBarCustomizer(VisFluxGUIApplication app, ResourcesModel resourcesModel) {
        this.app = app;
        this.resourcesModel = resourcesModel;
    }


    /**
     * Each id is checked with its own if, so any id other than the three names leaves the menu
     * untouched; the method only adds entries and never removes any.
     */
    public void customizeStandardMenu(String id, JMenu menu, ApplicationMenuBarsUI menusUI) {

        if (id.equals("fileMenu")) {
            MenuGroup group = menusUI.getMenuGroup("fileMenu.open", menu);
            // New file-menu entries go just after the open action within the fileMenu.open group.
            int index = group.getActionIndex(app.getActionMap().get("open")) + 1;
            // The label comes from the MENU_ONLINE_LABEL key through the properties model, while
            // the nested submenu below uses a fixed string.
            JMenu onlineMenu = new JMenu(new NoAction(VisFluxResource.MENU_ONLINE_LABEL, resourcesModel.getPropertiesModel()));
            JMenu daltevexMenu = new JMenu("Examplesoft");

            // The URL constructor throws MalformedURLException on a bad address. Entries directly
            // in this outer block share one catch, so a bad URL there skips every entry after it;
            // the entries wrapped in their own try drop only themselves.
            try {
                daltevexMenu.add(new URLOpenAction(app, "Cars",
                            new URL("http://download.examplesoft.example/profileplot/Cars.mpc"),
                            null));

                // Separators split the submenu into three runs: one leading entry, the
                // individually guarded run, and a closing run that relies on the outer catch.
                daltevexMenu.add(new JSeparator());

                // Infoscope.
                try {
                    daltevexMenu.add(new URLOpenAction(app, "Prices and Earnings around the Globe 2009", new URL("http://download.examplesoft.example/infoscope/Prices%20and%20Earnings%20around%20the%20Globe%202009.mis"), null));
                } catch (MalformedURLException ex) {
                    // A failure is only printed; the submenu is still built and inserted without
                    // that entry.
                    ex.printStackTrace();
                }

                try {
                    daltevexMenu.add(new URLOpenAction(app, "WEF Global Competitiveness 2006-2007", new URL("http://download.examplesoft.example/infoscope/WEF%20Global%20Competitiveness%202006-2007.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }

                try {
                    daltevexMenu.add(new URLOpenAction(app, "UNDP Human Development 2006", new URL("http://download.examplesoft.example/infoscope/UNDP%20Human%20Development%202006.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }

                try {
                    daltevexMenu.add(new URLOpenAction(app, "KOF Index of Globalization 2006", new URL("http://download.examplesoft.example/infoscope/KOF%20Index%20of%20Globalization%202006.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                try {
                    daltevexMenu.add(new URLOpenAction(app, "Index of Economic Freedom 2007", new URL("http://download.examplesoft.example/infoscope/Index%20of%20Economic%20Freedom%202007.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                try {
                    daltevexMenu.add(new URLOpenAction(app, "Swiss Cities Ranking 2003", new URL("http://download.examplesoft.example/infoscope/Swiss%20Cities%20Ranking%202003.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                try {
                    daltevexMenu.add(new URLOpenAction(app, "Auto-Umweltliste VCS Feb 2011", new URL("http://download.examplesoft.example/infoscope/Auto-Umweltliste%20VCS%20Feb%202011.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }
                try {
                    daltevexMenu.add(new URLOpenAction(app, "World Climate", new URL("http://download.examplesoft.example/infoscope/World%20Climate.mis"), null));
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                }

                // From here to the end of the block, entries again have no catch of their own.
                daltevexMenu.add(new JSeparator());

                // Treemap.
                daltevexMenu.add(new URLOpenAction(app, "Forbes Global 2000 - 2025", new URL("http://download.examplesoft.example/treemap/Forbes%20Global%202000%20-%202025.mtm"), null));
                daltevexMenu.add(new URLOpenAction(app, "US Budget Program Assessment Rating Tool 2008", new URL("http://download.examplesoft.example/treemap/US%20Budget%20Program%20Assessment%20Rating%20Tool%202008.mtm"), null));
                daltevexMenu.add(new URLOpenAction(app, "IEEE Spectrum Top R&D Spenders", new URL("http://download.examplesoft.example/treemap/IEEE%20Spectrum%20Top%20R&D%20Spenders.mtm"), null));
                daltevexMenu.add(new URLOpenAction(app, "Forbes World's Billionaires 2024", new URL("http://download.examplesoft.example/treemap/Forbes%20World's%20Billionaires%202024.mtm"), null));
                daltevexMenu.add(new URLOpenAction(app, "Dolores Labs Color Names Data Set", new URL("http://download.examplesoft.example/treemap/Dolores%20Labs%20Color%20Names%20Data%20Set.mtm"), null));
                daltevexMenu.add(new URLOpenAction(app, "EM-DAT v. 12.07", new URL("http://download.examplesoft.example/treemap/EM-DAT%20v.%2012.07.mtm"), null));


            } catch (MalformedURLException ex) {
                // Reached only for a bad URL outside the inner tries; the online menu is still
                // inserted below with whatever entries were added before the failure.
                ex.printStackTrace();
            }


            // The daltevexMenu submenu sits one level down, inside the online menu.
            onlineMenu.add(daltevexMenu);
            // All three inserts use the same index. If each insert shifts later items down, the
            // last one lands first: with open at position 2, index is 3 and the order after open
            // becomes database, directory, then the online menu.
            group.insertMenuItem(onlineMenu, index);

            OpenDirectoryAction openDirectoryAction = new OpenDirectoryAction(app, null, resourcesModel);
            group.insertMenuItem(openDirectoryAction, index);

            OpenDatabaseAction openDatabaseAction = new OpenDatabaseAction(app, null, null);
            group.insertMenuItem(openDatabaseAction, index);

            // Export and export-to-clipboard take positions 0 and 1, so they lead the
            // fileMenu.print group in that order, ahead of what it already held.
            MenuGroup printGroup = menusUI.getMenuGroup("fileMenu.print", menu);
            printGroup.insertMenuItem(menusUI.getApplication().getActionMap().get("export"), 0);
            printGroup.insertMenuItem(menusUI.getApplication().getActionMap().get("exportToClipboard"), 1);
        }

        if (id.equals("editMenu")) {
            MenuGroup userGroup = menusUI.getMenuGroup("editMenu.edit", menu);
            // Appended to the end of the editMenu.edit group, looked up by the selectNone name.
            userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("selectNone"));
        }

        if (id.equals("helpMenu")) {
            MenuGroup userGroup = menusUI.getMenuGroup("helpMenu.user", menu);
            userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("update"));
            userGroup.addMenuItem(menusUI.getApplication().getActionMap().get("register"));
            // Position 1 counts the items already in the helpMenu.user group, so the separator
            // falls between update and register only when the group was empty before these two
            // additions.
            userGroup.insertSeparator(1);
        }
    }

    /**
     * Returns a one-element array holding the Options menu.
     */
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menusUI) {

        JMenu optionsMenu = new JMenu(new NoAction(VisFluxResource.MENU_OPTIONS_LABEL, resourcesModel.getPropertiesModel()));

        // The checkbox item is driven by a toggle action bound to the application's rendering
        // hints model, so switching it changes that shared model rather than one window.
        optionsMenu.add(new ToggleJCheckBoxMenuItem(new AntialiasingToggleAction(app.getApp().getRenderingHintsModel(), resourcesModel.getPropertiesModel())));
        optionsMenu.add(new JSeparator());

        // The window list is read anew on each iterator() call, so windows opened after this menu
        // was built are also reached; the array is copied into a fresh list each time.
        Iterable<Component> iterable = new Iterable<Component>() {
            public Iterator<Component> iterator() {
                Container[] windows = app.getApplicationUIManager().getWindowsUI().getWindows();
                List<Component> list = new ArrayList<Component>(Arrays.asList(windows));
                return list.iterator();
            }
        };

        // Built over the SYNTHETICA_LOOK_AND_FEEL_ACTIONS set and the live window iterable above.
        optionsMenu.add(new LookandFeelMenu(iterable, LookAndFeelAction.SYNTHETICA_LOOK_AND_FEEL_ACTIONS));

        return new JMenu[]{optionsMenu};
    }
}
