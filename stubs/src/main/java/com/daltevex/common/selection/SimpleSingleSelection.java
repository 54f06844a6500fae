/* Stand-in for the maker's shared library (selection): plain single selection that tells its listeners of each change. */
package com.daltevex.common.selection;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleSingleSelection<T> implements MutableSingleSelection<T> {
    private final CopyOnWriteArrayList<SingleSelectionListener<T>> listeners = new CopyOnWriteArrayList<>();
    private T selected;

    public T getSelected() {
        return selected;
    }

    public void setSelected(T item) {
        if (!Objects.equals(selected, item)) {
            selected = item;
            SingleSelectionEvent<T> event = new SingleSelectionEvent<>(this, item);
            for (SingleSelectionListener<T> listener : listeners) {
                listener.selectionChanged(event);
            }
        }
    }

    public void clearSelection() {
        setSelected(null);
    }

    public boolean isActive() {
        return selected != null;
    }

    public void addSingleSelectionListener(SingleSelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void removeSingleSelectionListener(SingleSelectionListener<T> listener) {
        listeners.remove(listener);
    }
}
