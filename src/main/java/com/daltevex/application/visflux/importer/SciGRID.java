/*
 * Builds one VisFlux document from a European power grid dataset held in two spreadsheets, one of
 * links and one of vertices. The links become the document's main frame, and the vertices are
 * added as its nodes frame. The document is saved in the native and JSON file types under one base
 * output name. All work runs in the constructor, and main prints the stack trace of any exception.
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

public class SciGRID {

  /**
   * Directory holding both input spreadsheets; the output base path is set separately below.
   */
  final String localStore = "/Users/demo/datasets/visflux/scigrid-conference-eu-data-only/";

  final File outputFile = new File("/Users/demo/datasets/visflux/SciGRID Power");

  public SciGRID() throws IOException, SQLException {
    new File(localStore);

    DataSourceContentBuilder dataSourceContentBuilder = new DataSourceContentBuilder();

    DataSource dataSource = DataSourceFactory.getDataSource(new File(localStore, "links_eu_power_160718.csvdata.xlsx"));
    // Links are read as full data-source content, of which only the main data frame is used; the
    // vertices below are read directly as a data frame.
    DataSourceContent dataSourceContent = dataSource.loadDataSourceContent(null);
    MutableDataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame(dataSourceContent.getDataFrame(), true);
    dataSourceContentBuilder.setDataFrame(dataFrame);

    DataSource nodesDataSource = DataSourceFactory.getDataSource(new File(localStore, "vertices_eu_power_160718.csvdata.xlsx"));
    MutableDataFrame<Integer, String, Object> nodesDataFrame = new DefaultDataFrame(nodesDataSource.loadDataFrame(null), true);

    // Lists each node column's detected class on standard error, to check how the spreadsheet
    // columns were typed.
    for (String columnName : nodesDataFrame.columns()) {
      System.err.println(columnName+": "+nodesDataFrame.getColumnClass(columnName));
    }
    dataSourceContentBuilder.addDataFrame("nodes", nodesDataFrame);

    // The links frame seeds SwingHighDFactory, and the persistence is built from the links source,
    // not the vertices source. The same document is then written once for each file type.
    VisFluxDocument document = new VisFluxDocument("SciGRID Power", outputFile.toURI().toURL().toExternalForm(), new SwingHighDFactory(dataFrame), dataSourceContentBuilder.build(), new DefaultDataSourcePersistence(dataSource));
    SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "mvf"), VisFluxFileType.getInstance(), document);
    SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "json"), JsonFileType.getInstance(), document);
  }

  public static void main(String[] args) {
    try {
      new SciGRID();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
