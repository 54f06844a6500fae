/* Stand-in for the maker's shared library (filters): change of a filter. */
package com.daltevex.filter;

import java.util.EventObject;

public class FilterEvent<T> extends EventObject {
    public FilterEvent(Filter<T> source) {
        super(source);
    }
}
