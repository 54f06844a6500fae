/* Stand-in for JIDE docking (not served): a container whose frames a docking manager lays out. */
package com.jidesoft.docking;

public interface DockableHolder {
    DockingManager getDockingManager();
}
