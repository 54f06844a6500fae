/* Stand-in for the maker's shared library (selection): listener of a multiple selection. */
package com.daltevex.common.selection;

import java.util.EventListener;

public interface SelectionListener<T> extends EventListener {
    void selectionChanged(SelectionEvent<T> event);
}
