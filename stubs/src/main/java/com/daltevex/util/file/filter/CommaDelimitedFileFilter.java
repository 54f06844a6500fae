/* Stand-in for the maker's shared library (file filters): comma-delimited text files. */
package com.daltevex.util.file.filter;

public class CommaDelimitedFileFilter extends AbstractFileFilter {
    public CommaDelimitedFileFilter() {
        super("Comma Delimited Files", "csv");
    }
}
