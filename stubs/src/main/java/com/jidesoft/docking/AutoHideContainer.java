/* Stand-in for JIDE docking (not served): holds the frames of one side of the workspace. */
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AutoHideContainer extends JPanel {
    public AutoHideContainer(int side, DockingManager dockingManager, Object internalEventManager) {
        super(new BorderLayout());
    }
}
