/* Stand-in for the maker's shared library (file filters): TreeMap documents. */
package com.daltevex.util.file.filter;

public class DaltevexTreeMapFileFilter extends AbstractFileFilter {
    public DaltevexTreeMapFileFilter() {
        super("TreeMap Documents", "mtm");
    }
}
