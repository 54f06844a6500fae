/* Stand-in for the maker's shared library (file filters): folders only. */
package com.daltevex.util.file.filter;

import java.io.File;

public class DirectoryFileFilter extends AbstractFileFilter {
    public DirectoryFileFilter() {
        super("Directories");
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
