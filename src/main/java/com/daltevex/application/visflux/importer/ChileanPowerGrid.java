/*
 * Converts three power-grid datasets into VisFlux documents in one loop. For each name, the links
 * CSV becomes the document's main frame and a sibling nodes CSV becomes its nodes frame. The
 * result is saved beside the inputs in the native and JSON file types. An exception in one dataset
 * leaves the constructor, so later datasets are not processed, and main prints the stack trace.
 */
package com.daltevex.application.visflux.importer;

import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.swing.SwingVisFluxApplication;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.VisFluxFileType;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourceContentBuilder;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class ChileanPowerGrid {

  final String localStore = "/Users/demo/datasets/visflux/";

  final File outputDir = new File(localStore);

  public ChileanPowerGrid() throws IOException, SQLException {
    for (String dataSet : new String[] {"Chilean power grid reduced", "Chilean power grid without tap", "Chilean power grid with tap"}) {

      new File(localStore);

      DataSourceContentBuilder dataSourceContentBuilder = new DataSourceContentBuilder();

      // Each dataset name maps to two files. For example, "Chilean power grid reduced" reads
      // "Chilean power grid reduced.csv" for links and "Chilean power grid reduced-nodes.csv" for
      // nodes.
      DataSource dataSource = DataSourceFactory.getDataSource(new File(localStore, dataSet+".csv"));
      DataSourceContent dataSourceContent = dataSource.loadDataSourceContent(null);
      MutableDataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame(dataSourceContent.getDataFrame(), true);
      dataSourceContentBuilder.setDataFrame(dataFrame);

      DataSource nodesDataSource = DataSourceFactory.getDataSource(new File(localStore, dataSet+"-nodes.csv"));
      MutableDataFrame<Integer, String, Object> nodesDataFrame = new DefaultDataFrame(nodesDataSource.loadDataFrame(null), true);

      for (String columnName : nodesDataFrame.columns()) {
        // Prints each node column's detected class to standard error, to check how the CSV columns
        // were typed.
        System.err.println(columnName+": "+nodesDataFrame.getColumnClass(columnName));
      }
      dataSourceContentBuilder.addDataFrame("nodes", nodesDataFrame);

      // The dataset name is the base output name; replaceSuffix then derives one file for each
      // saved format.
      File outputFile = new File(outputDir, dataSet);
      // The links frame seeds SwingHighDFactory, and the persistence is built from the links
      // source, not from the nodes source.
      VisFluxDocument document = new VisFluxDocument(dataSet, outputFile.toURI().toURL().toExternalForm(), new SwingHighDFactory(dataFrame), dataSourceContentBuilder.build(), new DefaultDataSourcePersistence(dataSource));
      SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "mvf"), VisFluxFileType.getInstance(), document);
      SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "json"), JsonFileType.getInstance(), document);
    }
  }

  public static void main(String[] args) {
    try {
      new ChileanPowerGrid();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
