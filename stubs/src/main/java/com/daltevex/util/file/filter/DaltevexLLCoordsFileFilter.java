/* Stand-in for the maker's shared library (file filters): the classic program's native documents. */
package com.daltevex.util.file.filter;

public class DaltevexLLCoordsFileFilter extends AbstractFileFilter {
    public DaltevexLLCoordsFileFilter() {
        super("VisFlux Classic Documents", "mpc");
    }
}
