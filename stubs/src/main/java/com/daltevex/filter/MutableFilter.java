/* Stand-in for the maker's shared library (filters): a filter whose items can be filtered out or back in. */
package com.daltevex.filter;

public interface MutableFilter<T> extends Filter<T> {
    void setFiltered(T item, boolean filtered);
}
