/* Stand-in for the maker's shared library (filters): listener of a filter. */
package com.daltevex.filter;

import java.util.EventListener;

public interface FilterListener<T> extends EventListener {
    void filterChanged(FilterEvent<T> event);
}
