/*
 * Keeps the property-change listener bookkeeping shared by model implementations, delegating to a
 * java.beans PropertyChangeSupport that is created only when the first non-null listener is
 * registered. Subclasses report state changes through the protected firePropertyChange overloads,
 * which do nothing until some listener has been added, so a model nobody observes never allocates
 * the support object. Every method is synchronized on the model, so registration, lookup and
 * firing are serialized, and listeners run while that monitor is held.
 */
package com.daltevex.application.visflux.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractVisFluxModel implements VisFluxModel {

    // Change Support

    private PropertyChangeSupport _changeSupport;

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Null listeners are dropped here rather than passed on, so they never cause the support
        // object to be created.
        if (listener == null) {
            return;
        }
        // Created lazily with this model as the event source; the remove, get and fire methods
        // check for null instead of creating it.
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        // With no support object nothing can be registered yet, so removal is a no-op.
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        if (_changeSupport == null) {
            // A fresh empty array rather than null, so callers can iterate without a check.
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners();
    }

    @Override
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (_changeSupport == null) {
            _changeSupport = new PropertyChangeSupport(this);
        }
        _changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listener == null || _changeSupport == null) {
            return;
        }
        _changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
        if (_changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return _changeSupport.getPropertyChangeListeners(propertyName);
    }

    protected synchronized void firePropertyChange(String propertyName,
                                                      Object oldValue,
                                                      Object newValue) {
        if (_changeSupport == null) {
            return;
        }
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting a property to its current value notifies no one.
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected synchronized void firePropertyChange(String propertyName,
                                                      boolean oldValue,
                                                      boolean newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected synchronized void firePropertyChange(String propertyName,
                                                      int oldValue,
                                                      int newValue) {
        if (_changeSupport == null) {
            return;
        }
        _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
