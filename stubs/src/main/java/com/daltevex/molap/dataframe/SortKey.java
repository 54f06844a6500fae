/* Stand-in for the maker's shared library (data frames): one key of a row ordering. */
package com.daltevex.molap.dataframe;

public interface SortKey {
    Object getColumn();

    SortOrder getSortOrder();
}
