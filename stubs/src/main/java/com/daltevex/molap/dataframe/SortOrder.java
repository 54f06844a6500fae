/* Stand-in for the maker's shared library (data frames): direction of a sort key. */
package com.daltevex.molap.dataframe;

public enum SortOrder {
    ASCENDING,
    DESCENDING
}
