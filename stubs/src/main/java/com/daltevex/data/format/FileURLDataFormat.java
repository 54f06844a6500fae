/* Stand-in for the maker's shared library (data formats): a kind of data file, with its file filter, its type and the data source that reads it. */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.function.Function;

public class FileURLDataFormat {
    private final AbstractFileFilter fileFilter;
    private final String type;
    private final Function<URL, DataSource> dataSources;

    public FileURLDataFormat(AbstractFileFilter fileFilter, String type, Function<URL, DataSource> dataSources) {
        this.fileFilter = fileFilter;
        this.type = type;
        this.dataSources = dataSources;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    /** The media type of the files. */
    public String getType() {
        return type;
    }

    public DataSource getDataSource(URL url) {
        return dataSources.apply(url);
    }

    public DataSource getDataSource(File file) throws IOException {
        return getDataSource(file.toURI().toURL());
    }
}
