/*
 * Builds a flow document from a spreadsheet of employed persons by residence and work commune.
 * Rows are summed into one link per commune pair, and the residence and work communes are unioned
 * into a nodes table. Each node gets a point looked up by commune name in a place-name CSV. Links
 * and nodes are packed into data-source content and saved as native and JSON documents, and both
 * tables are also exported as CSV.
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
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.CombinedDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.dataframe.SingleSortKey;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.persistence.DataSourceContentBuilder;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

public class BSF {

  final String localStore = "/Users/demo/datasets/visflux/";

  /**
   * Base output path without a suffix; each output file gets its own extension through
   * FileHelper.replaceSuffix.
   */
  final File outputFile = new File(localStore+"BSF Employed persons by commune of residence and work");

  private final GeometryFactory geometryFactory = new GeometryFactory();

  public BSF() throws IOException, SQLException {
    new File(localStore);

    DataSourceContentBuilder dataSourceContentBuilder = new DataSourceContentBuilder();

    DataSource dataSource = DataSourceFactory.getDataSource(new File(localStore, "BSF Employed persons by commune of residence and work.xlsx"));

    MutableDataFrame<Integer, String, Object> dataFrame = new DefaultDataFrame(dataSource.loadDataFrame(null), true);

    // Sums counts per residence and work commune number pair. For example, three rows for one pair
    // with 10, 5 and 2 persons become one link row with 17. This frame is the document's main
    // table.
    AggregateDataFrame linksDataFrame = dataFrame.aggregate(dataFrame.getSum("Number of employed persons").as("Number of employed persons"))
            .drillDown("Residence Commune number", "Work Commune number");
    dataSourceContentBuilder.setDataFrame(linksDataFrame);

    // Renaming the three columns to shared names is what lets the residence and work frames be
    // combined column by column below.
    DataFrame fromNodesDataFrame = dataFrame.aggregate(true).drillDown("Residence Commune number", "Residence Commune name", "Residence Canton initials").reindexRowsUsingColumn("Residence Commune number").reindexColumns("Commune number", "Commune name", "Canton initials");
    DataFrame toNodesDataFrame = dataFrame.aggregate(true).drillDown("Work Commune number", "Work Commune name", "Work Canton initials").reindexRowsUsingColumn("Work Commune number").reindexColumns("Commune number", "Commune name", "Canton initials");
    // The union brings in communes that appear only as a residence or only as a workplace. Sorting
    // by commune number gives the nodes ascending order.
    DataFrame nodesDataFrame = new CombinedDataFrame(fromNodesDataFrame, toNodesDataFrame, new CombinedDataFrame.UnionCombinedRecipe()).orderRows(new SortKey[]{new SingleSortKey("Commune number", SortOrder.ASCENDING)});

    // Indexed by place name, so a node's commune name can serve directly as the row key in the
    // lookup below.
    final DataFrame<Object, String, Object> plzoDataFrame = SwingDataFrameFactory.fromCSV(new File(localStore, "PLZO_CSV_WGS84.csv").toURI().toURL()).reindexRowsUsingColumn("Ortschaftsname");

    WrappedDataFrame derivedNodesDataFrame = new WrappedDataFrame(nodesDataFrame);
    derivedNodesDataFrame.addOriginalColumns();
    // Adds a computed Point column beside the original node columns; each value is derived per row
    // from the original frame.
    derivedNodesDataFrame.addDerivedColumn(new WrappedDataFrame.Column[] {new WrappedDataFrame.AbstractColumn() {
      public Object getKey() {
        return "Point";
      }

      public Class getType(WrappedDataFrame dataFrame) {
        return Point.class;
      }

      public String getColumnName() {
        return getKey().toString();
      }

      public Object getValue(WrappedDataFrame dataFrame, Object row) {
        Object communeName = dataFrame.getOriginalDataFrame().getValueAt(row, "Commune name");
        // A node whose commune name has no row in the place-name table gets a null point instead
        // of failing the lookup.
        if (plzoDataFrame.getRowIndex().contains(communeName)) {
          Object easting = plzoDataFrame.getValueAt(communeName, "E");
          Object northing = plzoDataFrame.getValueAt(communeName, "N");
          // E and N must be numeric, because they are cast to Number; they become the point's x
          // and y.
          return geometryFactory.createPoint(new Coordinate(((Number)easting).doubleValue(), ((Number)northing).doubleValue()));
        } else {
          return null;
        }
      }
    }});

    dataSourceContentBuilder.addDataFrame("nodes", derivedNodesDataFrame);

    VisFluxDocument document = new VisFluxDocument("BSF Employed persons by commune of residence and work", outputFile.toURI().toURL().toExternalForm(), new SwingHighDFactory(linksDataFrame), dataSourceContentBuilder.build(), new DefaultDataSourcePersistence(dataSource));
    SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "mvf"), VisFluxFileType.getInstance(), document);
    SwingVisFluxApplication.saveDocument(FileHelper.replaceSuffix(outputFile, "json"), JsonFileType.getInstance(), document);

    // Exports the document's main frame and nodes frame as CSV under the same base name as the
    // saved documents.
    SwingDataFrameExporter.exportCSV(document.getDataFrame(), FileHelper.replaceSuffix(outputFile, "csv"));
    SwingDataFrameExporter.exportCSV(document.getNodesDataFrame(), FileHelper.replaceSuffix(outputFile, "nodes.csv"));
  }

  public static void main(String[] args) {
    try {
      new BSF();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
