/*
 * Command-line job that loads one table, groups its rows three ways with AggregateTableModel, and
 * writes each result to its own file with TableHelper.write. A static map from short string codes
 * to JTS points supplies geometry columns. Each custom ColumnValue reads one group key from
 * AggregateRows and looks it up in that map, so codes missing from the map give null cells. All
 * work happens in the constructor, which main only invokes. An IO or SQL failure is printed and
 * ends the run, so outputs after the failing step are not written.
 */
package com.daltevex.application.visflux.cargotube.manor;

import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.TableHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

public class Aggregate {
  static GeometryFactory geometryFactory = new GeometryFactory();
  /**
   * Lookups use HashMap equals against the raw cell value, so only a cell equal to one of these
   * code strings hits; any other value, including null, yields null.
   */
  static Map<Object, Geometry> map = new HashMap<>();

  static {
    // Each code maps to one point built from an x, y coordinate pair; MOR and SAR are given
    // identical coordinates.
    map.put("LASMOE", geometryFactory.createPoint(new Coordinate(7.85, 47.55)));
    map.put("LASHOV", geometryFactory.createPoint(new Coordinate(8.283333, 47.166667)));
    map.put("GEN", geometryFactory.createPoint(new Coordinate(6.15, 46.2)));
    map.put("ZCH", geometryFactory.createPoint(new Coordinate(8.55, 47.366667)));
    map.put("BAS", geometryFactory.createPoint(new Coordinate(7.6, 47.566667)));
    map.put("LAU", geometryFactory.createPoint(new Coordinate(6.6335, 46.519833)));
    map.put("EMM", geometryFactory.createPoint(new Coordinate(8.3, 47.083333)));
    map.put("LUG", geometryFactory.createPoint(new Coordinate(8.95, 46.0)));
    map.put("VEV", geometryFactory.createPoint(new Coordinate(6.85, 46.466667)));
    map.put("CHA", geometryFactory.createPoint(new Coordinate(6.166667, 46.35)));
    map.put("PFF", geometryFactory.createPoint(new Coordinate(8.783333, 47.366667)));
    map.put("CHU", geometryFactory.createPoint(new Coordinate(9.533333, 46.85)));
    map.put("ZLE", geometryFactory.createPoint(new Coordinate(8.504444, 47.382778)));
    map.put("WIN", geometryFactory.createPoint(new Coordinate(8.75, 47.5)));
    map.put("LUZ", geometryFactory.createPoint(new Coordinate(8.3, 47.05)));
    map.put("MON", geometryFactory.createPoint(new Coordinate(6.95, 46.25)));
    map.put("FRI", geometryFactory.createPoint(new Coordinate(7.15, 46.8)));
    map.put("BAD", geometryFactory.createPoint(new Coordinate(8.3, 47.466667)));
    map.put("RAP", geometryFactory.createPoint(new Coordinate(8.816667, 47.226667)));
    map.put("ARA", geometryFactory.createPoint(new Coordinate(8.05, 47.4)));
    map.put("BSJ", geometryFactory.createPoint(new Coordinate(7.62, 47.541389)));
    map.put("SOL", geometryFactory.createPoint(new Coordinate(7.533333, 47.216667)));
    map.put("SPR", geometryFactory.createPoint(new Coordinate(8.366667, 47.416667)));
    map.put("SIN", geometryFactory.createPoint(new Coordinate(7.366667, 46.233333)));
    map.put("SIE", geometryFactory.createPoint(new Coordinate(7.533333, 46.3)));
    map.put("MAR", geometryFactory.createPoint(new Coordinate(7.016667, 47.016667)));
    map.put("SCH", geometryFactory.createPoint(new Coordinate(8.633333, 47.7)));
    map.put("BIE", geometryFactory.createPoint(new Coordinate(7.25, 47.133333)));
    map.put("YVE", geometryFactory.createPoint(new Coordinate(6.640833, 46.7785)));
    map.put("HIN", geometryFactory.createPoint(new Coordinate(8.85, 47.3)));
    map.put("BAL", geometryFactory.createPoint(new Coordinate(9.0, 45.85)));
    map.put("VEZ", geometryFactory.createPoint(new Coordinate(8.933333, 46.016667)));
    map.put("MOR", geometryFactory.createPoint(new Coordinate(6.5, 46.516667)));
    map.put("HAG", geometryFactory.createPoint(new Coordinate(9.5, 47.266667)));
    map.put("SAR", geometryFactory.createPoint(new Coordinate(6.5, 46.516667)));
    map.put("BEL", geometryFactory.createPoint(new Coordinate(9.016667, 46.2)));
    map.put("SGW", geometryFactory.createPoint(new Coordinate(9.366667, 47.416667)));
    map.put("THU", geometryFactory.createPoint(new Coordinate(7.633333, 46.766667)));
    map.put("ASD", geometryFactory.createPoint(new Coordinate(8.766667, 46.15)));
    map.put("DEL", geometryFactory.createPoint(new Coordinate(7.35, 47.366667)));
  }

    public Aggregate() {
        File inputFile = new File("/Users/user/dataset/visflux/sample.mtm");

        try {
            // The source table is loaded once and shared by all three aggregations below, which
            // only read it.
            TableModel tableModel = DataSourceFactory.getDataSource(inputFile).load(null);
            // First output: one row per distinct (vz, haus, geb_art) triple, holding those three
            // columns followed by Count. There are no pivot columns because the pivot names are
            // null.
            AggregateTableModel aggregateTableModel = new AggregateTableModel(tableModel,
                    new String[]{"vz", "haus", "geb_art"}, null);
            File outputFile = new File("/Users/user/dataset/visflux/sample-vz-haus-geb_art.mtm");
            TableHelper.write(aggregateTableModel, outputFile);

            // Second output: one row per haus value, then one count column per distinct geb_art
            // string, then Count, then the Location column appended below.
            AggregateTableModel aggregateTableModel1 = new AggregateTableModel(tableModel,
                    new String[]{"haus"}, new String[]{"geb_art"});
            aggregateTableModel1.addColumnValue(new AggregateTableModel.ColumnValue() {
                @Override
                public String getName() {
                    return "Location";
                }

                @Override
                public Class getType() {
                    return Geometry.class;
                }

                @Override
                public Object getValue(AggregateTableModel.AggregateRows rows) {
                    // Index 0 is the only grouping column here, haus, so Location is the point for
                    // the group's haus code.
                    Object value = rows.getValue(0);
                    return map.get(value);
                }
            });
            File outputFile1 = new File("/Users/user/dataset/visflux/sample-haus.mtm");
            TableHelper.write(aggregateTableModel1, outputFile1);

            // Third output: one row per (vz, haus) pair, with geb_art pivot counts and Count, then
            // From and To in that order, because addColumnValue appends.
            AggregateTableModel aggregateTableModel2 = new AggregateTableModel(tableModel,
                    new String[]{"vz", "haus"},
                    new String[]{"geb_art"});
            aggregateTableModel2.addColumnValue(new AggregateTableModel.ColumnValue() {
                @Override
                public String getName() {
                    return "From";
                }

                @Override
                public Class getType() {
                    return Geometry.class;
                }

                @Override
                public Object getValue(AggregateTableModel.AggregateRows rows) {
                    // Index 0 is vz, the first grouping column of this model.
                    Object value = rows.getValue(0);
                    return map.get(value);
                }
            });
            aggregateTableModel2.addColumnValue(new AggregateTableModel.ColumnValue() {
                @Override
                public String getName() {
                    return "To";
                }

                @Override
                public Class getType() {
                    return Geometry.class;
                }

                @Override
                public Object getValue(AggregateTableModel.AggregateRows rows) {
                    // Index 1 is haus. For example, a group keyed ("ZCH", "BAS") gets From at the
                    // ZCH point and To at the BAS point.
                    Object value = rows.getValue(1);
                    return map.get(value);
                }
            });
            File outputFile2 = new File("/Users/user/dataset/visflux/sample-vz-haus.mtm");
            TableHelper.write(aggregateTableModel2, outputFile2);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        new Aggregate();
    }
}
