/* Stand-in for the maker's shared library (selection): a selection of at most one item. */
package com.daltevex.common.selection;

public interface MutableSingleSelection<T> {
    T getSelected();

    /** Null clears the selection. */
    void setSelected(T item);

    void clearSelection();

    /** True while an item is selected. */
    boolean isActive();

    void addSingleSelectionListener(SingleSelectionListener<T> listener);

    void removeSingleSelectionListener(SingleSelectionListener<T> listener);
}
