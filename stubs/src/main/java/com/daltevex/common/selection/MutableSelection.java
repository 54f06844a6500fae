/* Stand-in for the maker's shared library (selection): a selection of several items; iterating it walks the selected items. */
package com.daltevex.common.selection;

import java.util.Set;

public interface MutableSelection<T> extends Iterable<T> {
    boolean isSelected(T item);

    int getSelectedCount();

    Set<T> getSelectedSet();

    /** Adds the item to the selection. */
    void setSelected(T item);

    void setSelectedState(T item, boolean selected);

    /** Replaces the whole selection with the given items. */
    void setSelectedIterable(Iterable<T> items);

    void setSelectedIterableState(Iterable<T> items, boolean selected);

    void clearSelection();

    /** True while at least one item is selected. */
    boolean isActive();

    void addSelectionListener(SelectionListener<T> listener);

    void removeSelectionListener(SelectionListener<T> listener);
}
