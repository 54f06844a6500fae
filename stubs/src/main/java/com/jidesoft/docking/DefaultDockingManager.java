/* Stand-in for JIDE docking (not served): lays the frames into the given container: centre frames as tabs of a JideTabbedPane (jide-oss), the others in a container of their side. */
package com.jidesoft.docking;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

public class DefaultDockingManager implements DockingManager {
    private final JPanel workspace = new JPanel(new BorderLayout());
    private final JideTabbedPane tabbedPane = new JideTabbedPane();
    private final Object internalEventManager = new Object();

    public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container contentContainer) {
        workspace.add(tabbedPane, BorderLayout.CENTER);
        contentContainer.add(workspace, BorderLayout.CENTER);
    }

    public AutoHideContainer createAutoHideContainer(int side) {
        return new AutoHideContainer(side, this, internalEventManager);
    }

    public Object getInternalEventManager() {
        return internalEventManager;
    }

    public void addFrame(DockableFrame frame) {
        if (frame.getInitSide() == 16) {
            tabbedPane.addTab(frame.getKey(), frame);
            return;
        }
        AutoHideContainer container = createAutoHideContainer(frame.getInitSide());
        container.add(frame);
        if (frame.getAutohideWidth() > 0) {
            container.setPreferredSize(new Dimension(frame.getAutohideWidth(), frame.getAutohideWidth()));
        }
        String[] positions = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST};
        workspace.add(container, positions[Integer.numberOfTrailingZeros(frame.getInitSide()) & 3]);
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        customizer.customize(tabbedPane);
    }

    public void loadLayoutData() {
        workspace.revalidate();
    }

    /** The stand-in's frames are always docked and shown, so these settings change nothing. */
    public void setHidable(boolean hidable) {
    }

    public void setContinuousLayout(boolean continuousLayout) {
    }

    public void setShowGripper(boolean showGripper) {
    }

    public void setAutohideAllTabs(boolean autohideAllTabs) {
    }

    public void setLayoutPersistenceName(String name) {
    }
}
