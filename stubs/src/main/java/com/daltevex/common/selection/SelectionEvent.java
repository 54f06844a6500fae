/* Stand-in for the maker's shared library (selection): change of a multiple selection. */
package com.daltevex.common.selection;

import java.util.EventObject;

public class SelectionEvent<T> extends EventObject {
    public SelectionEvent(MutableSelection<T> source) {
        super(source);
    }

    @SuppressWarnings("unchecked")
    public MutableSelection<T> getModel() {
        return (MutableSelection<T>) getSource();
    }
}
