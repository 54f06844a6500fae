/*
 * Stand-in for the maker's shared library (look and feel): installs a look and feel by name. The
 * "synthetica-*" look and feels are not to be had, so each is shown on an installed Swing look and
 * feel; other names are those of installed look and feels or class names. A scale factor set as
 * "Synthetica.scaleFactor" (a percentage) scales the look and feel's fonts.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class NamedLookAndFeelAction extends LookAndFeelAction {
    public NamedLookAndFeelAction(String name) {
        super(name, className(name));
    }

    private static String className(String name) {
        switch (name) {
            case "synthetica-simple2d":
                return "javax.swing.plaf.metal.MetalLookAndFeel";
            case "synthetica-plain":
                return UIManager.getCrossPlatformLookAndFeelClassName();
            default:
                if (name.startsWith("synthetica-")) {
                    return "javax.swing.plaf.nimbus.NimbusLookAndFeel";
                }
        }
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getName().equalsIgnoreCase(name)) {
                return info.getClassName();
            }
        }
        return name;
    }

    @Override
    protected void lookAndFeelInstalled() {
        Object scale = UIManager.get("Synthetica.scaleFactor");
        if (scale instanceof Number && ((Number) scale).doubleValue() != 100) {
            float factor = ((Number) scale).floatValue() / 100f;
            UIDefaults defaults = UIManager.getLookAndFeelDefaults();
            for (Object key : new ArrayList<>(defaults.keySet())) {
                Object value = defaults.get(key);
                if (value instanceof Font) {
                    Font font = (Font) value;
                    UIManager.put(key, new FontUIResource(font.deriveFont(font.getSize2D() * factor)));
                }
            }
        }
    }
}
