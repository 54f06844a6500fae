/*
 * Stores CircularModel listeners in registration order and lets subclasses notify each one
 * synchronously through fireCircularChanged.
 */
package com.daltevex.application.visflux.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of {@link CircularModel}
 */
public abstract class AbstractCircularModel implements CircularModel {
    private final List<CircularListener> listeners = new ArrayList<CircularListener>();

    public void addCircularListener(CircularListener listener) {
        listeners.add(listener);
    }

    public void removeCircularListener(CircularListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener added twice is called twice, and each removal drops one occurrence.
     */
    protected void fireCircularChanged() {
        for (CircularListener listener : listeners) {
            listener.circularChanged();
        }
    }
}
