/*
 * Holds default values for the application's resources as key-value rows handed to
 * AbstractResource through getContents. These cover labels, about texts, search and control texts,
 * license dialog texts, logo colors and main window geometry. The string constants name those
 * keys, so other classes, such as the menu customizer, can look labels up without spelling out the
 * key. Values are mostly strings but also Boolean, Integer and Color objects, so a reader of a key
 * must expect the type its row holds. A separate list marks which of these keys are kept as
 * preferences.
 */
package com.daltevex.application.visflux;

import com.daltevex.resources.AbstractResource;
import com.daltevex.resources.Resource;

import java.awt.Color;

/**
 * Implements Resource through AbstractResource, adding only the key constants, the default rows,
 * the frame size getters and the preference list.
 */
public class VisFluxResource extends AbstractResource implements Resource {

   // Actions.
    static final String ACTION_ABOUT_LABEL = "action.about.label";
    /**
     * Keys declared without public are visible only within this package; the public ones can also
     * be referenced from other packages.
     */
    static final String ACTION_ANTIALIASING_LABEL = "action.antialiasing.label";
    static final String ACTION_CUSHION_LABEL = "action.cushion.label";
    static final String ACTION_EXIT_LABEL = "action.exit.label";
    public static final String ACTION_HELP_LABEL = "action.help.label";
    /**
     * The constant is named ACTION_OPEN_FILE_LABEL but its key string is action.open.label, so
     * property files must use the key string, not the constant name.
     */
    public static final String ACTION_OPEN_FILE_LABEL = "action.open.label";
    public static final String ACTION_OPEN_DIRECTORY_LABEL = "action.opendirectory.label";
    public static final String ACTION_OPEN_DATABASE_LABEL = "action.opendatabase.label";
    public static final String ACTION_RELOAD_LABEL = "action.reload.label";
    public static final String ACTION_SAVE_LABEL = "action.save.label";
    public static final String ACTION_SAVEAS_LABEL = "action.saveas.label";
    public static final String ACTION_EXPORT_LABEL = "action.export.label";
    public static final String ACTION_IMPORT_SETTINGS_LABEL = "action.importsettings.label";
    public static final String ACTION_EXPORT_SETTINGS_LABEL = "action.exportsettings.label";
    static final String ACTION_PREFERENCES_LABEL = "action.preferences.label";
    static final String ACTION_PRINT_LABEL = "action.print.label";
    public static final String ACTION_COPY_LABEL = "action.copy.label";

    // Menus.
    public static final String MENU_FILE_LABEL = "menu.file.label";
    /**
     * Read by the menu customizer for the label of the online data submenu in the file menu.
     */
    public static final String MENU_ONLINE_LABEL = "menu.online.label";
    public static final String MENU_LANGUAGE_LABEL = "menu.language.label";
    public static final String MENU_LAYOUT_LABEL = "menu.layout.label";
    public static final String MENU_ALGORITHM_LABEL = "menu.algorithm.label";
    public static final String MENU_AGGREGATION_LABEL = "menu.aggregation.label";
    public static final String MENU_NESTING_LABEL = "menu.nesting.label";
    public static final String MENU_LABELING_LABEL = "menu.labeling.label";
    public static final String MENU_SCALE_LABEL = "menu.scale.label";
    public static final String MENU_ORDERING_LABEL = "menu.ordering.label";
    public static final String MENU_DEPTH_LABEL = "menu.depth.label";
    /**
     * Label of the Options menu that the menu customizer returns from createApplicationMenus.
     */
    public static final String MENU_OPTIONS_LABEL = "menu.options.label";
    public static final String MENU_HELP_LABEL = "menu.help.label";

    // Control Tabs.
    public static final String TAB_FILTERS_LABEL = "tab.filters.label";
    public static final String TAB_DETAILS_LABEL = "tab.details.label";
    public static final String TAB_VARIABLES_LABEL = "tab.variables.label";
    public static final String TAB_LAYOUT_LABEL = "tab.layout.label";

    static final String ABOUT_LICENSE = "about.license";
    static final String ABOUT_THIRDPARTY = "about.thirdparty";
    static final String ABOUT_COPYRIGHT = "about.copyright";

    /**
     * Visibility is mixed within this group: CONTROL_SEARCH_TITLE is public while
     * CONTROL_SEARCH_KEYWORD and CONTROL_SEARCH_LABEL are package-private, so code outside this
     * package can read only the title.
     */
    public static final String CONTROL_SEARCH_TITLE = "control.search.title";
    static final String CONTROL_SEARCH_KEYWORD = "control.search.keyword";
    static final String CONTROL_SEARCH_LABEL = "control.search.label";
    static final String CONTROL_RESET_LABEL = "control.reset.label";
    public static final String CONTROL_DISPLAY_TITLE = "control.display.title";
    public static final String CONTROL_GROUPBY_LABEL = "control.groupby.label";
    public static final String CONTROL_LABEL_LABEL = "control.label.label";
    public static final String CONTROL_BACKGROUND_LABEL = "control.background.label";
    public static final String CONTROL_SIZE_LABEL = "control.size.label";
    public static final String CONTROL_COLOR_LABEL = "control.color.label";
    public static final String CONTROL_FILTER_TITLE = "control.filter.title";
    public static final String CONTROL_SEARCH_HIDE_LABEL = "control.search.hide.label";
    public static final String CONTROL_FILTER_HIDE_LABEL = "control.filter.hide.label";
    static final String CONTROL_LOG_LABEL = "control.log.label";

    // Logo.
    static final String LOGO_MACRO_COLOR = "logo.macroColor";
    /**
     * Both logo keys map to Color objects rather than strings, so a reader must cast the value to
     * Color.
     */
    static final String LOGO_FOCUS_COLOR = "logo.focusColor";

    /**
     * Shared by the mainFrame.width and mainFrame.height rows and by the two getters below, so a
     * single change updates both places.
     */
    static final Integer DEFAULT_MAINFRAME_WIDTH = 1000;
    static final Integer DEFAULT_MAINFRAME_HEIGHT = 720;

    /**
     * Return the constants directly rather than reading contents, so they give the built-in frame
     * size regardless of any stored preference.
     */
    public Integer getMainFrameWidthDefaultValue() { return DEFAULT_MAINFRAME_WIDTH; }
    public Integer getMainFrameHeightDefaultValue() { return DEFAULT_MAINFRAME_HEIGHT; }

    /**
     * Each row is a two-element array of key then value. Most keys use the constants above, while
     * the update and register texts and the preference-only keys are written as literal strings,
     * so renaming one here means matching every place that reads it. The mainFrame rows come first
     * and hold non-string defaults for window placement, and the lookandfeel row names the default
     * look and feel by its string id.
     */
    final private Object[][] contents = {

            {"mainFrame.restoreOnStartup", false},
            {"mainFrame.x", -1},
            {"mainFrame.y", -1},
            {"mainFrame.width", DEFAULT_MAINFRAME_WIDTH},
            {"mainFrame.height", DEFAULT_MAINFRAME_HEIGHT},

            { ACTION_ABOUT_LABEL, "About" },
            { ACTION_ANTIALIASING_LABEL, "Antialiasing" },
            { ACTION_CUSHION_LABEL, "Cushion" },
            { ACTION_EXIT_LABEL, "Exit" },
            { ACTION_HELP_LABEL, "Content" },
            { ACTION_OPEN_FILE_LABEL, "Open" },
            { ACTION_OPEN_DIRECTORY_LABEL, "Open Directory"},
            { ACTION_OPEN_DATABASE_LABEL, "Open Database"},
            { ACTION_RELOAD_LABEL, "Reload"},
            { ACTION_SAVE_LABEL, "Save" },
            { ACTION_SAVEAS_LABEL, "Save As" },
            { ACTION_EXPORT_LABEL, "Export" },
            { ACTION_IMPORT_SETTINGS_LABEL, "Import Settings" },
            { ACTION_EXPORT_SETTINGS_LABEL, "Export Settings" },
            { ACTION_PREFERENCES_LABEL, "Preferences" },
            { ACTION_PRINT_LABEL, "Print" },
            { ACTION_COPY_LABEL, "Copy to Clipboard" },
            { "action.update.label", "Check for Update" },

            { MENU_FILE_LABEL, "File" },
            { MENU_ONLINE_LABEL, "Open Online Data" },
            { MENU_LANGUAGE_LABEL, "Language"},
            { MENU_OPTIONS_LABEL, "Options"},
            { MENU_LAYOUT_LABEL, "Layout"},
            { MENU_ALGORITHM_LABEL, "Algorithm"},
            { MENU_AGGREGATION_LABEL, "Aggregation"},
            { MENU_NESTING_LABEL, "Nesting"},
            { MENU_LABELING_LABEL, "Labeling"},
            { MENU_SCALE_LABEL, "Scale"},
            { MENU_ORDERING_LABEL, "Ordering"},
            { MENU_DEPTH_LABEL, "Depth"},
            { MENU_HELP_LABEL, "Help"},

            {TAB_FILTERS_LABEL, "Filters"},
            {TAB_DETAILS_LABEL, "Details"},
            {TAB_VARIABLES_LABEL, "Variables"},
            {TAB_LAYOUT_LABEL, "Layout"},

            // About.
            { ABOUT_LICENSE, "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions." },
            { ABOUT_THIRDPARTY, "This product includes software used under license from third parties, " +
                    "including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. " +
                    "This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. " +
                    "This product includes software developed by the Apache Software Foundation (http://www.apache.org/)." },
            { ABOUT_COPYRIGHT, "Copyright \u00a9 2012-2026 Examplesoft GmbH. All Rights Reserved." },

            // Search Panel and Control Panel.
            { CONTROL_SEARCH_TITLE, "Filter through the search of values" },
            { CONTROL_SEARCH_KEYWORD, "Keyword" },
            { CONTROL_SEARCH_LABEL, "Search" },
            { CONTROL_RESET_LABEL, "Reset" },
            { CONTROL_DISPLAY_TITLE, "Control the appearance of the rectangles" },
            { CONTROL_GROUPBY_LABEL, "Group by:" },
            { CONTROL_LABEL_LABEL, "The label shows:" },
            { CONTROL_BACKGROUND_LABEL, "The background shows:" },
            { CONTROL_SIZE_LABEL, "The size represents:" },
            { CONTROL_COLOR_LABEL, "The color represents:" },
            { CONTROL_FILTER_TITLE, "Filter with the slider values" },
            { CONTROL_SEARCH_HIDE_LABEL, "Hide values filtered by the search" },
            { CONTROL_FILTER_HIDE_LABEL, "Hide values filtered by the sliders" },
            { CONTROL_LOG_LABEL, "Display values with logarithmic scale" },


            { "username", "" },
            { "licensekey", "" },
            { "action.register.label", "Register" },
            { "action.register.message", "To evaluate or purchase a commercial license, please visit http://www.examplesoft.example/" },
            { "action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated." },
            { "action.register.title", "Enter License Data" },
            { "action.register.panel.title", "License data" },
            { "action.register.ok.label", "Ok" },
            { "action.register.cancel.label", "Cancel" },
            { "action.register.try.label", "Try" },
            { "action.register.username.label", "User name" },
            { "action.register.key.label", "License key" },
            { "action.register.empty.key", "The key is empty" },
            { "action.register.empty.username", "The username is empty" },
            { "action.register.invalid.key", "The key is invalid" },
            { "action.register.invalid.length", "The length of the key is invalid" },
            { "action.register.expired", "The key has expired" },
            { "action.register.unknown.error", "Unknown error" },

            // Logo.
            { LOGO_MACRO_COLOR, new Color(0x000000) },
            { LOGO_FOCUS_COLOR, new Color(0xFFFFFF) },
            
            { "lookandfeel", "synthetica-simple2d"},
 
    };

    /**
     * Names of the entries kept as preferences: the main frame state, the license data and the look
     * and feel. Every
     * name here has a default row in contents; keep a matching row there when adding one.
     */
    private static final String[] preferences = {
            "mainFrame.restoreOnStartup",
            "mainFrame.x", "mainFrame.y",
            "mainFrame.width",
            "mainFrame.height",
            "username",
            "licensekey",
            "lookandfeel"};

    /**
     * Returns the shared array itself, not a copy, so a caller that changed a row would change the
     * defaults for every later reader.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Also returns the shared static array; callers must treat it as read-only, because any change
     * would be seen by every other caller.
     */
    public static String[] getPreferences() {
        return preferences;
    }
}
