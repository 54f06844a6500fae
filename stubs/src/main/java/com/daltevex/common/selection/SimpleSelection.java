/* Stand-in for the maker's shared library (selection): plain multiple selection that tells its listeners of each change. */
package com.daltevex.common.selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleSelection<T> implements MutableSelection<T> {
    private final CopyOnWriteArrayList<SelectionListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final Set<T> selected = new LinkedHashSet<>();

    public boolean isSelected(T item) {
        return selected.contains(item);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public Set<T> getSelectedSet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(selected));
    }

    public Iterator<T> iterator() {
        return getSelectedSet().iterator();
    }

    public void setSelected(T item) {
        setSelectedState(item, true);
    }

    public void setSelectedState(T item, boolean state) {
        if (item != null && (state ? selected.add(item) : selected.remove(item))) {
            fireSelectionChanged();
        }
    }

    public void setSelectedIterable(Iterable<T> items) {
        Set<T> replacement = new LinkedHashSet<>();
        items.forEach(replacement::add);
        if (!replacement.equals(selected)) {
            selected.clear();
            selected.addAll(replacement);
            fireSelectionChanged();
        }
    }

    public void setSelectedIterableState(Iterable<T> items, boolean state) {
        // The items are copied first, so an iterable that walks this selection can be passed.
        List<T> copy = new ArrayList<>();
        items.forEach(copy::add);
        boolean changed = false;
        for (T item : copy) {
            changed |= state ? selected.add(item) : selected.remove(item);
        }
        if (changed) {
            fireSelectionChanged();
        }
    }

    public void clearSelection() {
        if (!selected.isEmpty()) {
            selected.clear();
            fireSelectionChanged();
        }
    }

    public boolean isActive() {
        return !selected.isEmpty();
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener<T> listener) {
        listeners.remove(listener);
    }

    private void fireSelectionChanged() {
        SelectionEvent<T> event = new SelectionEvent<>(this);
        for (SelectionListener<T> listener : listeners) {
            listener.selectionChanged(event);
        }
    }
}
