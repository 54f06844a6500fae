/* Stand-in for the maker's shared library (filters): tells which items are filtered out. */
package com.daltevex.filter;

public interface Filter<T> {
    boolean isFiltered(T item);

    /** True while at least one item is filtered out. */
    boolean isActive();

    void addFilterListener(FilterListener<T> listener);

    void removeFilterListener(FilterListener<T> listener);
}
