/* Stand-in for the maker's shared library (data frames): orders rows by one column. */
package com.daltevex.molap.dataframe;

public class SingleSortKey implements SortKey {
    private final Object column;
    private final SortOrder sortOrder;

    public SingleSortKey(Object column, SortOrder sortOrder) {
        this.column = column;
        this.sortOrder = sortOrder;
    }

    public Object getColumn() {
        return column;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
