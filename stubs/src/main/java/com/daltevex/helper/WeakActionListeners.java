/* Stand-in for the maker's shared library (helpers): action listeners that the source holds only weakly; each lives as long as the component it is created for. */
package com.daltevex.helper;

import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;

public class WeakActionListeners {
    /** A listener that forwards to the given one while the owner keeps it; add it to the event source. */
    public ActionListener create(ActionListener listener, JComponent owner) {
        owner.putClientProperty(listener, listener);
        WeakReference<ActionListener> reference = new WeakReference<>(listener);
        return event -> {
            ActionListener target = reference.get();
            if (target != null) {
                target.actionPerformed(event);
            }
        };
    }
}
