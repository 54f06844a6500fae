/* Stand-in for the maker's shared library (data frames): a data frame that holds its own values. */
package com.daltevex.molap.dataframe;

public interface MutableDataFrame<R, C, V> extends DataFrame<R, C, V> {
}
