/*
 * Builds a file with the same two flows, A to B (5) and B to C (3), for every file type the
 * application offers for opening. Each file is opened with openLocalDocument, and the Origin,
 * Target and Amount columns must keep their class and values. A single helper writes each file:
 * text formats are written directly, binary samples are copied from test resources, spreadsheets
 * and Access files are made with their libraries, and native VisFlux files are saved from the CSV.
 * The remaining tests cover shapefile geometry, files that fail to open, and GeoJSON places
 * reduced to their centroids. JUnit makes a new instance for each test, so each one gets its own
 * folder and application.
 */
package com.daltevex.application.visflux.document.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.view.DefaultCircularModel;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.VisFluxFileType;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.filter.SimpleFilter;
import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.table.TableModel;

import gov.nasa.worldwind.geom.Position;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Geometry;
import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;

/** A file of each kind the open dialog offers, with the flows A to B (5) and B to C (3) (SPSS reserves TO as a name), opens through openLocalDocument. */
class FileTypesTest {
    /**
     * A header row, then the two flows. The spreadsheet and Access writers share these rows.
     */
    static final Object[][] FLOWS = {{"Origin", "Target", "Amount"}, {"A", "B", 5}, {"B", "C", 3}};

    @TempDir
    Path dir;

    final SwingVisFluxApplication application = new SwingVisFluxApplication("Metal", false);

    File write(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    /**
     * Copies the classpath file into the test folder and returns the copy. Files.copy fails if the
     * target already exists, so each name can be fetched only once per test.
     */
    File resource(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/filetypes/" + name)) {
            Files.copy(in, dir.resolve(name));
            return dir.resolve(name).toFile();
        }
    }

    /** The column's class and cells, as "Integer:5;3;". */
    static String column(TableModel table, String name) {
        // For each column with this name, the class's simple name goes before the first cell. A
        // missing column gives "".
        StringBuilder cells = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            // Because the name test sits in the loop condition, other columns add nothing.
            for (int r = 0; name.equals(table.getColumnName(c)) && r < table.getRowCount(); r++) {
                cells.append(r == 0 ? table.getColumnClass(c).getSimpleName() + ":" : "").append(table.getValueAt(r, c)).append(';');
            }
        }
        return cells.toString();
    }

    File file(FileType type) throws Exception {
        // The path comes from the first extension. The spreadsheet, Access and default cases write
        // to it, while the text cases write to the same name themselves.
        File file = dir.resolve("flows." + type.getExtensions()[0]).toFile();
        switch (type.getExtensions()[0]) {
            case "csv":
                return write("flows.csv", "Origin,Target,Amount\nA,B,5\nB,C,3\n");
            case "txt":
                return write("flows.txt", "Origin\tTarget\tAmount\nA\tB\t5\nB\tC\t3\n");
            case "json":
                return write("flows.json", "{\"data\":[{\"Origin\":\"A\",\"Target\":\"B\",\"Amount\":5},{\"Origin\":\"B\",\"Target\":\"C\",\"Amount\":3}]}");
            case "vna":
                // Ids appear both quoted and unquoted, and extra node and tie-property sections
                // come before and after the ties. Opened, the file must still give the plain
                // strings A, B and C.
                return write("flows.vna", "*node data\nID \"full name\"\nA \"Place A\"\n*Tie  Data\nOrigin Target Amount\n\"A\" B 5\nB \"C\" 3\n*tie properties\nOrigin Target colour\nA B 1\n");
            case "geojson":
                // Only the first feature has a geometry. The second's is null, and it must still
                // count as a row.
                return write("flows.geojson", "{\"type\":\"FeatureCollection\",\"features\":["
                        + "{\"type\":\"Feature\",\"properties\":{\"Origin\":\"A\",\"Target\":\"B\",\"Amount\":5},\"geometry\":{\"type\":\"Point\",\"coordinates\":[1,2]}},"
                        + "{\"type\":\"Feature\",\"properties\":{\"Origin\":\"B\",\"Target\":\"C\",\"Amount\":3},\"geometry\":null}]}");
            case "shp":
                // The .dbf copied next to the .shp holds the attributes. Without it, the shapefile
                // fails to open, as the unreadable-files test shows.
                resource("flows.dbf");
                return resource("flows.shp");
            case "sav":
                return resource("flows.sav");
            case "xlsx":
                try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
                    Sheet sheet = workbook.createSheet();
                    for (int r = 0; r < FLOWS.length; r++) {
                        Row row = sheet.createRow(r);
                        for (int c = 0; c < 3; c++) {
                            // Integers become numeric cells and names become text cells. The
                            // expected "Integer:5;3;" means whole numbers must read back as
                            // Integer.
                            if (FLOWS[r][c] instanceof Integer) {
                                row.createCell(c).setCellValue((Integer) FLOWS[r][c]);
                            } else {
                                row.createCell(c).setCellValue((String) FLOWS[r][c]);
                            }
                        }
                    }
                    workbook.write(out);
                }
                return file;
            case "ods":
                try (OdfSpreadsheetDocument document = OdfSpreadsheetDocument.newSpreadsheetDocument()) {
                    OdfTable sheet = document.getSpreadsheetTables().get(0);
                    for (int r = 0; r < FLOWS.length; r++) {
                        for (int c = 0; c < 3; c++) {
                            if (FLOWS[r][c] instanceof Integer) {
                                // ODF cells hold numbers only as doubles, yet Amount must still
                                // open as Integer.
                                sheet.getCellByPosition(c, r).setDoubleValue(((Integer) FLOWS[r][c]).doubleValue());
                            } else {
                                sheet.getCellByPosition(c, r).setStringValue((String) FLOWS[r][c]);
                            }
                        }
                    }
                    document.save(file);
                }
                return file;
            case "mdb":
                // Zones is made first, but Flows comes first by name and is the table that opens.
                try (Database database = DatabaseBuilder.create(Database.FileFormat.V2000, file)) {
                    new TableBuilder("Zones").addColumn(new ColumnBuilder("Zone", DataType.TEXT)).toTable(database).addRow("A");
                    Table flows = new TableBuilder("Flows").addColumn(new ColumnBuilder("Origin", DataType.TEXT))
                            .addColumn(new ColumnBuilder("Target", DataType.TEXT)).addColumn(new ColumnBuilder("Amount", DataType.LONG)).toTable(database);
                    // Each Object[] row is passed as the varargs row values.
                    flows.addRow(FLOWS[1]);
                    flows.addRow(FLOWS[2]);
                }
                return file;
            default:
                // The native documents: a VisFlux document saved from the CSV, under each one's extension.
                SwingVisFluxApplication.saveDocument(file, VisFluxFileType.getInstance(), application.openLocalDocument(write("flows.csv", "Origin,Target,Amount\nA,B,5\nB,C,3\n"), null, null));
                return file;
        }
    }

    @Test
    void everyOfferedFileTypeOpensAndHasItsDataFormat() throws Exception {
        for (FileType type : application.getOpenFileTypes()) {
            String kind = type.getDescription();
            // The type's description and extensions must match the file filter of one of the data
            // source's formats.
            assertTrue(DataSourceFactory.getVisFluxDataFormats().stream().map(FileURLDataFormat::getFileFilter)
                    .anyMatch(filter -> filter.getName().equals(kind) && Arrays.equals(filter.getExtensions(), type.getExtensions())), kind);
            // Compared by identity with the type's single instance.
            if (type == SASFileType.getInstance()) {
                // No writer at hand makes a .sas7bdat that Parso reads: ReadStat's come out with columns missing.
                continue;
            }
            VisFluxDocument document = application.openLocalDocument(file(type), null, null);
            assertNotNull(document, kind);
            TableModel table = new DataFrameTableModel(document.getDataFrame());
            assertEquals("String:A;B;", column(table, "Origin"), kind);
            assertEquals("String:B;C;", column(table, "Target"), kind);
            assertEquals("Integer:5;3;", column(table, "Amount"), kind);
        }
        // A shapefile's polygon holes follow their outer ring; a record of two outer rings is a multipolygon.
        TableModel shapes = new DataFrameTableModel(application.openLocalDocument(dir.resolve("flows.shp").toFile(), null, null).getDataFrame());
        assertEquals(Geometry.class, shapes.getColumnClass(3));
        assertEquals(15.0, ((Geometry) shapes.getValueAt(0, 3)).getArea());
        assertEquals(2, ((Geometry) shapes.getValueAt(1, 3)).getNumGeometries());
        assertEquals(2.0, ((Geometry) shapes.getValueAt(1, 3)).getArea());
    }

    @Test
    void unreadableFilesFailToOpen() throws Exception {
        // A .vna file with node data but no ties has no flows, so opening it fails.
        File nodes = write("nodes.vna", "*node data\nID\nA\n");
        assertThrows(OpenDocumentException.class, () -> application.openLocalDocument(nodes, null, null));
        // The copied .shp has no .dbf beside it.
        Files.copy(resource("flows.shp").toPath(), dir.resolve("alone.shp"));
        assertThrows(OpenDocumentException.class, () -> application.openLocalDocument(dir.resolve("alone.shp").toFile(), null, null));
    }

    @Test
    void geoJsonFlowsArePlacedAtTheCentroidsOfTheirPlaces() throws Exception {
        // Origin is the rectangle from longitude 0 to 4 and latitude 40 to 42, whose centroid is
        // latitude 41, longitude 2. Target is a point given in GeoJSON's longitude, latitude
        // order, so it lies at latitude 47.4, longitude 8.5.
        File file = write("places.geojson", "{\"type\":\"Feature\",\"properties\":{\"Origin\":{\"type\":\"Polygon\",\"coordinates\":[[[0,40],[4,40],[4,42],[0,42],[0,40]]]},"
                + "\"Target\":{\"type\":\"Point\",\"coordinates\":[8.5,47.4]},\"Amount\":5},\"geometry\":null}");
        VisFluxDocument document = application.openLocalDocument(file, null, null);
        assertTrue(Geometry.class.isAssignableFrom(document.getDataFrame().getColumnClass("Origin")));
        // As SwingVisFluxFactory joins the document's network and settings: from column 0, to 1, size 2.
        DefaultCircularModel model = new DefaultCircularModel(document.getNetwork(), new SimpleSingleSelection<>(), new SimpleSelection<>(), new SimpleFilter<>());
        model.setFrom(0);
        model.setTo(1);
        model.setSize(2);
        // The first node that has any link. Its first link gives the start at this node and the
        // end at the link's To node.
        var from = model.getNodes().stream().filter(node -> !model.getLinks(node).isEmpty()).findFirst().orElseThrow();
        var link = model.getLinks(from).get(0);
        Position start = model.getFromPosition(link, from);
        Position end = model.getToPosition(link, link.getTo());
        assertEquals(41.0, start.getLatitude().getDegrees(), 1e-9);
        assertEquals(2.0, start.getLongitude().getDegrees(), 1e-9);
        assertEquals(47.4, end.getLatitude().getDegrees(), 1e-9);
        assertEquals(8.5, end.getLongitude().getDegrees(), 1e-9);
    }
}
