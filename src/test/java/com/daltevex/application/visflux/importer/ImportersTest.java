/*
 * Runs the BSF, ChileanPowerGrid and SciGRID importers end to end. Each test writes small
 * spreadsheet or CSV inputs under STORE, calls the importer's main with no arguments, then reads
 * the written CSV, .mvf and .json outputs back through the one shared application. The importers
 * take no paths, so inputs must sit under STORE with exactly these names before main runs. open
 * fails early with the path when an output is missing, and table and value read the link frame or
 * the node frame by column name.
 */
package com.daltevex.application.visflux.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.swing.SwingVisFluxApplication;
import com.daltevex.data.dataframe.DataFrameTableModel;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.table.TableModel;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** The BSF, Chilean power grid and SciGRID importers on their fixed paths; the document program opens what they write. */
class ImportersTest {
    static final Path STORE = Path.of("/Users/demo/datasets/visflux");
    final SwingVisFluxApplication application = new SwingVisFluxApplication("Metal", false);

    static void xlsx(Path file, Object[][] rows) throws Exception {
        Files.createDirectories(file.getParent());
        // Parent folders are created first because the SciGRID inputs sit in a subfolder of STORE
        // that may not exist yet.
        CircularViewerProgramsTest.writeSheet(new XSSFWorkbook(), file.toFile(), rows);
    }

    VisFluxDocument open(Path file) throws Exception {
        // Checking existence first makes a missing output fail with its own path instead of an
        // error from inside the loader.
        assertTrue(Files.exists(file), file.toString());
        return application.openLocalDocument(file.toFile(), null, null);
    }

    static TableModel table(VisFluxDocument document, boolean nodes) {
        // true selects the node frame and false the link frame; both are wrapped as a Swing table
        // so tests can count rows and look up cells.
        return new DataFrameTableModel(nodes ? document.getNodesDataFrame() : document.getDataFrame());
    }

    /** By column name, as JSON keeps no column order. */
    static Object value(TableModel table, int row, String column) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (table.getColumnName(c).equals(column)) {
                return table.getValueAt(row, c);
            }
        }
        // A misspelled or renamed column fails here with its name instead of returning null, which
        // would let an assertNull check pass by accident.
        throw new AssertionError("No column " + column);
    }

    @Test
    void bsfSumsTheCommuneFlowsAndLocatesTheCommunes() throws Exception {
        Path input = STORE.resolve("BSF Employed persons by commune of residence and work.xlsx");
        // Two Zürich-to-Bern rows (10 and 5) and one Basel-to-Zürich row, so the import must merge
        // the duplicate pair into a single flow.
        xlsx(input, new Object[][]{
                {"Residence Commune number", "Residence Commune name", "Residence Canton initials", "Work Commune number", "Work Commune name", "Work Canton initials", "Number of employed persons"},
                {261, "Zürich", "ZH", 351, "Bern", "BE", 10},
                {261, "Zürich", "ZH", 351, "Bern", "BE", 5},
                {2701, "Basel", "BS", 261, "Zürich", "ZH", 3}});
        // The place file gives coordinates for Zürich and Bern only, which leaves Basel without a
        // location.
        Files.writeString(STORE.resolve("PLZO_CSV_WGS84.csv"), "Ortschaftsname,PLZ,E,N\nZürich,8001,8.54,47.37\nBern,3000,7.44,46.95\n");
        // Before the import, the spreadsheet opens as a document with all three raw rows.
        assertEquals(3, table(open(input), false).getRowCount());

        BSF.main(new String[0]);

        String base = "BSF Employed persons by commune of residence and work.";
        // The pair 261 to 351 sums to 10 + 5 = 15.
        assertTrue(Files.readString(STORE.resolve(base + "csv")).contains("261,351,15"));
        // Bern's E and N become the point's x 7.44 and y 46.95.
        assertTrue(Files.readString(STORE.resolve(base + "nodes.csv")).contains("Bern,BE,POINT (7.44 46.95)"));
        for (String suffix : new String[]{"mvf", "json"}) {
            VisFluxDocument document = open(STORE.resolve(base + suffix));
            // The three input rows collapse to two flows after merging.
            assertEquals(2, table(document, false).getRowCount());
            TableModel nodes = table(document, true);
            // Node row 2 is Basel, the third distinct commune, and node columns carry the bare
            // Commune number and Commune name.
            assertEquals("2701 Basel", value(nodes, 2, "Commune number") + " " + value(nodes, 2, "Commune name"));
            // Basel has no row in the place file, so it gets no Point.
            assertNull(value(nodes, 2, "Point"));
            // The size setting names the count column of the input.
            assertEquals("Number of employed persons", document.getSettings().getValue(VisFluxDocument.SIZE));
        }
    }

    @Test
    void chileanPowerGridWritesEachDataSet() throws Exception {
        // Each of the three data set names gets a link CSV with two flows and a node CSV with
        // three places.
        for (String dataSet : new String[]{"Chilean power grid reduced", "Chilean power grid without tap", "Chilean power grid with tap"}) {
            Files.createDirectories(STORE);
            Files.writeString(STORE.resolve(dataSet + ".csv"), "from,to,capacity\nA,B,100\nB,C,50\n");
            Files.writeString(STORE.resolve(dataSet + "-nodes.csv"), "id,name,lon,lat\nA,Alto,-70.6,-33.4\nB,Baja,-71.6,-33.0\nC,Centro,-72.9,-41.4\n");
        }

        ChileanPowerGrid.main(new String[0]);

        for (String dataSet : new String[]{"Chilean power grid reduced", "Chilean power grid without tap", "Chilean power grid with tap"}) {
            for (String suffix : new String[]{".mvf", ".json"}) {
                VisFluxDocument document = open(STORE.resolve(dataSet + suffix));
                assertEquals(2, table(document, false).getRowCount());
                // Node row 2 is C, named Centro, so node names come from the node CSV and not from
                // the link ids.
                assertEquals("Centro", value(table(document, true), 2, "name"));
            }
        }
    }

    @Test
    void sciGridWritesBesideItsInputFolder() throws Exception {
        // This is a folder, not a file; the importer reads both workbooks inside it.
        Path input = STORE.resolve("scigrid-conference-eu-data-only");
        xlsx(input.resolve("links_eu_power_160718.csvdata.xlsx"), new Object[][]{{"v_id_1", "v_id_2", "voltage"}, {10, 20, 380}, {20, 30, 220}});
        xlsx(input.resolve("vertices_eu_power_160718.csvdata.xlsx"), new Object[][]{{"v_id", "name"}, {10, "North"}, {20, "South"}, {30, "West"}});

        SciGRID.main(new String[0]);

        for (String suffix : new String[]{"mvf", "json"}) {
            // The output lands in STORE beside the input folder, under a name of its own.
            VisFluxDocument document = open(STORE.resolve("SciGRID Power." + suffix));
            assertEquals(2, table(document, false).getRowCount());
            // All three vertices become nodes, although only two links exist.
            assertEquals(3, table(document, true).getRowCount());
        }
    }
}
