/* Stand-in for the maker's shared library (colouring): the colours of items; nothing in the programs reads them yet. */
package com.daltevex.coloring;

public interface MutableColoring<C, T> {
}
