/* Stand-in for the maker's shared library (tables): copies a table into a form that object streams write, and writes a table as a native archive. */
package com.daltevex.data.table;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.table.TableModel;

public class TableHelper {
    /** A serializable copy of the table's names, column classes and values. */
    public static TableModel getExternalizableTableModel(TableModel tableModel) {
        return new RowMajorTableModel(true, new TableModel[]{tableModel});
    }

    /** A zip archive whose entry datasource.ser holds the table, as the native documents keep their data. */
    public static void write(TableModel tableModel, File file) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            zos.putNextEntry(new ZipEntry("datasource.ser"));
            new ObjectOutputStream(zos).writeObject(getExternalizableTableModel(tableModel));
            zos.closeEntry();
        }
    }
}
