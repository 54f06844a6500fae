/* Stand-in for the maker's shared library: the platform's multiple-selection key (Meta on macOS, Ctrl elsewhere). */
package com.daltevex.helper;

import java.awt.event.InputEvent;

public class SwingHelper {
    private static final boolean MAC = System.getProperty("os.name", "").toLowerCase().startsWith("mac");

    public static boolean isMultipleSelectionKey(InputEvent event) {
        return MAC ? event.isMetaDown() : event.isControlDown();
    }

    public static int getMultipleSelectionKey() {
        return MAC ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;
    }
}
