/* Stand-in for JIDE docking (not served): a frame of a docked view: frames on the centre side (16) show as tabs, frames on another side (1 north, 2 south, 4 east, 8 west) beside them. */
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JPanel;

public class DockableFrame extends JPanel {
    private final String key;
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private int initSide = 16;
    private int autohideWidth;

    /**
     * The icon is dropped in this stub, unlike JIDE, which shows it on the frame's title bar and
     * tab.
     */
    public DockableFrame(String key, Icon icon) {
        super(new BorderLayout());
        this.key = key;
        add(contentPane);
    }

    public String getKey() {
        return key;
    }

    public JPanel getContentPane() {
        return contentPane;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getAutohideWidth() {
        return autohideWidth;
    }

    public void setAutohideWidth(int autohideWidth) {
        this.autohideWidth = autohideWidth;
    }

    /** The stand-in shows each frame docked: the autohide, mode, group, hide and button settings change nothing. */
    public void setPreferredAutohideSide(int side) {
    }

    public void setInitMode(int mode) {
    }

    public void setAlwaysStayInGroup(boolean alwaysStayInGroup) {
    }

    public void setHidable(boolean hidable) {
    }

    public void setAvailableButtons(int buttons) {
    }
}
