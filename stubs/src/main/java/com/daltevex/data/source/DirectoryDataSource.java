/* Stand-in for the maker's shared library (data sources): one row a file below a folder, with its name, folder, path, extension, time of last change and size. */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.table.TableModel;

public class DirectoryDataSource implements DataSource {
    private final File directory;

    public DirectoryDataSource(File directory) {
        this.directory = directory;
    }

    public TableModel load(Component parent) throws IOException {
        Path root = directory.toPath();
        List<Object[]> rows = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile).sorted()::iterator) {
                String name = path.getFileName().toString();
                Path folder = root.relativize(path).getParent();
                rows.add(new Object[]{name, folder == null ? "" : folder.toString(), path.toString(),
                        name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "",
                        new Date(Files.getLastModifiedTime(path).toMillis()), Files.size(path)});
            }
        }
        return new RowMajorTableModel(new String[]{"Name", "Folder", "Path", "Extension", "Last Modified", "Size"},
                new Class<?>[]{String.class, String.class, String.class, String.class, Date.class, Long.class}, rows);
    }
}
