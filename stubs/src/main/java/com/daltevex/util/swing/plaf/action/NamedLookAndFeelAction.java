/*
 * Stand-in for the maker's shared library (look and feel): installs a look and feel by name. The
 * "synthetica-*" look and feels are not to be had, so each is shown as Swing's Metal look and feel
 * with a theme of its own (Metal is the one look and feel that the JIDE components of jide-oss
 * extend on every platform); other names are those of installed look and feels or class names. A
 * scale factor set as "Synthetica.scaleFactor" (a percentage) scales the look and feel's fonts.
 */
package com.daltevex.util.swing.plaf.action;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

public class NamedLookAndFeelAction extends LookAndFeelAction {
    private final MetalTheme theme;

    public NamedLookAndFeelAction(String name) {
        super(name, className(name));
        this.theme = name.startsWith("synthetica-") ? (name.equals("synthetica-simple2d") ? new OceanTheme() : new DefaultMetalTheme()) : null;
    }

    private static String className(String name) {
        if (name.startsWith("synthetica-")) {
            return MetalLookAndFeel.class.getName();
        }
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if (info.getName().equalsIgnoreCase(name)) {
                return info.getClassName();
            }
        }
        return name;
    }

    @Override
    protected void lookAndFeelInstalling() {
        if (theme != null) {
            MetalLookAndFeel.setCurrentTheme(theme);
        }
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
