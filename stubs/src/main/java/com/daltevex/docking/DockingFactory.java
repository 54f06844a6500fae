/* Stand-in for the maker's docking library: lays out the parts of a view in one pane. */
package com.daltevex.docking;

public interface DockingFactory<C> {
    C createDockingPane();

    /** The first part added fills the main area, the others share the side area, one tab each. */
    void addDockable(C pane, String title, C content);
}
