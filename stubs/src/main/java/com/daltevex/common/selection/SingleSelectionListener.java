/* Stand-in for the maker's shared library (selection): listener of a single selection. */
package com.daltevex.common.selection;

import java.util.EventListener;

public interface SingleSelectionListener<T> extends EventListener {
    void selectionChanged(SingleSelectionEvent<T> event);
}
