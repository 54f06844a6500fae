/* Stand-in for JIDE docking (not served): lays out dockable frames in a container. */
package com.jidesoft.docking;

import com.jidesoft.swing.JideTabbedPane;

public interface DockingManager {
    interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    void setHidable(boolean hidable);

    void setContinuousLayout(boolean continuousLayout);

    void setShowGripper(boolean showGripper);

    void setAutohideAllTabs(boolean autohideAllTabs);

    void setLayoutPersistenceName(String name);

    void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer);

    void addFrame(DockableFrame frame);

    /** Shows the frames as laid out; the stand-in keeps no saved layouts. */
    void loadLayoutData();
}
