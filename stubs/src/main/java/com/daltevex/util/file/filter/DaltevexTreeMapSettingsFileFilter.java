/* Stand-in for the maker's shared library (file filters): TreeMap settings files. */
package com.daltevex.util.file.filter;

public class DaltevexTreeMapSettingsFileFilter extends AbstractFileFilter {
    public DaltevexTreeMapSettingsFileFilter() {
        super("TreeMap Settings", "mtms");
    }
}
