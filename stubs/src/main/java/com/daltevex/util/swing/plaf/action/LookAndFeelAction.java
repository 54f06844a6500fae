/* Stand-in for the maker's shared library (look and feel): an action that installs one look and feel and updates every window. */
package com.daltevex.util.swing.plaf.action;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class LookAndFeelAction extends AbstractAction {
    /** One action for each look and feel installed in this Java runtime. */
    public static final Action[] LOOK_AND_FEEL_ACTIONS = installedActions();

    /** The named look and feels the programs offer; each is shown on an installed one. */
    public static final Action[] SYNTHETICA_LOOK_AND_FEEL_ACTIONS = {
            new NamedLookAndFeelAction("synthetica-simple2d"),
            new NamedLookAndFeelAction("synthetica-whitevision"),
    };

    private static volatile String currentLookAndFeelName;

    private final String lookAndFeelName;
    private final String className;

    public LookAndFeelAction(String lookAndFeelName, String className) {
        super(lookAndFeelName);
        this.lookAndFeelName = lookAndFeelName;
        this.className = className;
    }

    private static Action[] installedActions() {
        List<Action> actions = new ArrayList<>();
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            actions.add(new LookAndFeelAction(info.getName(), info.getClassName()));
        }
        return actions.toArray(new Action[0]);
    }

    /** The name of the look and feel an action installed last, else the name of the one in use. */
    public static String getCurrentLookAndFeelName() {
        return currentLookAndFeelName != null ? currentLookAndFeelName : UIManager.getLookAndFeel().getName();
    }

    public void actionPerformed(ActionEvent e) {
        perform();
    }

    /** Installs the look and feel; a class that cannot be loaded leaves the current one. */
    public void perform() {
        try {
            lookAndFeelInstalling();
            UIManager.setLookAndFeel(className);
            lookAndFeelInstalled();
            currentLookAndFeelName = lookAndFeelName;
        } catch (Exception e) {
            System.err.println("Look and feel " + lookAndFeelName + " not available: " + e);
            return;
        }
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }

    /** Called right before the look and feel is installed. */
    protected void lookAndFeelInstalling() {
    }

    /** Called right after the look and feel is installed, before the windows are updated. */
    protected void lookAndFeelInstalled() {
    }
}
