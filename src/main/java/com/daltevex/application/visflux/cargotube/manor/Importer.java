/*
 * Command-line job that merges every comma-delimited file in one directory into a single table and
 * writes it to the file that Aggregate later loads. Each file is read by its own
 * CommaDelimitedDataSource, and the tables are combined by RowMajorTableModel in the order
 * listFiles returns them, which the File API does not guarantee.
 */
package com.daltevex.application.visflux.cargotube.manor;

import com.daltevex.data.source.CommaDelimitedDataSource;
import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class Importer {
    public Importer() {

        try {
            List<TableModel> tableModels = new ArrayList<TableModel>();
            File dir = new File("/Users/user/dataset/visflux/sample");
            for (File file : dir.listFiles(new CommaDelimitedFileFilter())) {
                CommaDelimitedDataSource dataSource = new CommaDelimitedDataSource(file);
                TableModel tableModel = dataSource.load(null, false, false);
                tableModels.add(tableModel);
            }
            // The merged table is built only after every file has loaded, so a failure in any file
            // stops the run before anything is written.
            TableModel tableModel = new RowMajorTableModel(true, tableModels.toArray(new TableModel[tableModels.size()]));
            File outputFile = new File("/Users/user/dataset/visflux/sample.mtm");
            TableHelper.write(tableModel, outputFile);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        new Importer();
    }
}
