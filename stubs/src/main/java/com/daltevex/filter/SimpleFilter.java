/* Stand-in for the maker's shared library (filters): a set of filtered items that tells its listeners of each change. */
package com.daltevex.filter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleFilter<T> implements MutableFilter<T> {
    private final CopyOnWriteArrayList<FilterListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final Set<T> filtered = new HashSet<>();

    public boolean isFiltered(T item) {
        return filtered.contains(item);
    }

    public boolean isActive() {
        return !filtered.isEmpty();
    }

    public void setFiltered(T item, boolean state) {
        if (state ? filtered.add(item) : filtered.remove(item)) {
            FilterEvent<T> event = new FilterEvent<>(this);
            for (FilterListener<T> listener : listeners) {
                listener.filterChanged(event);
            }
        }
    }

    public void addFilterListener(FilterListener<T> listener) {
        listeners.add(listener);
    }

    public void removeFilterListener(FilterListener<T> listener) {
        listeners.remove(listener);
    }
}
