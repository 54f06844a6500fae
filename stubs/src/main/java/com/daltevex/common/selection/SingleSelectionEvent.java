/* Stand-in for the maker's shared library (selection): change of a single selection. */
package com.daltevex.common.selection;

import java.util.EventObject;

public class SingleSelectionEvent<T> extends EventObject {
    private final T currentSelection;

    public SingleSelectionEvent(MutableSingleSelection<T> source, T currentSelection) {
        super(source);
        this.currentSelection = currentSelection;
    }

    public T getCurrentSelection() {
        return currentSelection;
    }
}
