/*
 * Builds a sample folder of two CSV files inside a fixed dataset directory, runs Importer on it
 * once before all tests, and then checks both the merged .mtm table and the three grouped tables
 * that Aggregate writes from it. The directory on disk is the only state the tests share. The
 * aggregate test relies on sample.mtm, which the setup has already written. The cell helper finds
 * a row by key columns and reads one of its values.
 */
package com.daltevex.application.visflux.cargotube.manor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.data.source.DataSourceFactory;
import com.jidesoft.grid.TableUtils;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the Importer and Aggregate programs on their fixed paths; the CSV files in the input folder are replaced. */
class CargoTubeProgramsTest {
    static final Path DIR = Paths.get("/Users/user/dataset/visflux");

    @BeforeAll
    static void importSample() throws Exception {
        Files.createDirectories(DIR.resolve("sample"));
        // Removes the .mtm outputs of earlier runs, including Aggregate's, and the old CSV inputs,
        // so that leftover files add no rows or tables.
        try (DirectoryStream<Path> old = Files.newDirectoryStream(DIR, "*.mtm"); DirectoryStream<Path> csv = Files.newDirectoryStream(DIR.resolve("sample"), "*.csv")) {
            for (Path path : old) Files.delete(path);
            for (Path path : csv) Files.delete(path);
        }
        // week1 has three rows with gewicht. week2 has no gewicht column, and its XXX row has an
        // empty geb_art. Merged, the table has 3 + 2 = 5 rows and 4 columns, which is the union of
        // the two headers.
        Files.writeString(DIR.resolve("sample/week1.csv"), "vz,haus,geb_art,gewicht\nGEN,ZCH,A,1.5\nGEN,ZCH,B,2\nBAS,ZCH,A,3\n");
        Files.writeString(DIR.resolve("sample/week2.csv"), "vz,haus,geb_art\nGEN,ZCH,A\nXXX,LUZ,\n");
        Importer.main(new String[0]);
    }

    static TableModel load(String name) throws Exception {
        return DataSourceFactory.getDataSource(DIR.resolve(name).toFile()).load(null);
    }

    /**
     * The key holds alternating column names and values. The first row where every pair matches
     * wins. When no row matches, an AssertionError names the key.
     */
    static Object cell(TableModel table, String[] key, String column) {
        for (int row = 0; row < table.getRowCount(); row++) {
            boolean match = true;
            for (int i = 0; i < key.length; i += 2) {
                // The &= keeps checking every pair. String.equals on a null cell gives false, so a
                // key value never matches an empty cell.
                match &= key[i + 1].equals(table.getValueAt(row, TableUtils.findColumnIndex(table, key[i])));
            }
            if (match) {
                return table.getValueAt(row, TableUtils.findColumnIndex(table, column));
            }
        }
        throw new AssertionError("No row " + String.join(" ", key));
    }

    @Test
    void importerMergesTheFolderIntoOneTable() throws Exception {
        TableModel table = load("sample.mtm");
        assertEquals(5, table.getRowCount());
        assertEquals(4, table.getColumnCount());
        // The CSV has "2", but the expected value is 2.0, so gewicht comes back as a double
        // column.
        assertEquals(2.0, cell(table, new String[]{"vz", "GEN", "geb_art", "B"}, "gewicht"));
        // The XXX row comes from week2, which has no gewicht column, so its cell stays null.
        assertNull(cell(table, new String[]{"vz", "XXX"}, "gewicht"));
    }

    @Test
    void aggregateWritesThreeGroupedTables() throws Exception {
        Aggregate.main(new String[0]);
        TableModel all = load("sample-vz-haus-geb_art.mtm");
        // The groups are GEN/ZCH/A (one row from each week, so a count of 2), GEN/ZCH/B, BAS/ZCH/A
        // and XXX/LUZ with an empty geb_art, which makes 4 rows.
        assertEquals(4, all.getRowCount());
        assertEquals(2, cell(all, new String[]{"vz", "GEN", "haus", "ZCH", "geb_art", "A"}, "Count"));

        TableModel byHaus = load("sample-haus.mtm");
        String[] zch = {"haus", "ZCH"};
        // ZCH has the four rows GEN A, GEN B, BAS A and GEN A. geb_art values become columns, so A
        // is 3 and B is 1.
        assertEquals(4, cell(byHaus, zch, "Count"));
        assertEquals(3, cell(byHaus, zch, "A"));
        assertEquals(1, cell(byHaus, zch, "B"));
        assertEquals(Aggregate.map.get("ZCH"), cell(byHaus, zch, "Location"));

        TableModel byLink = load("sample-vz-haus.mtm");
        // GEN to ZCH counts two rows from week1 and one from week2, so the count is 3. From and To
        // take their values from Aggregate.map through vz and haus, and XXX gives no From.
        assertEquals(3, cell(byLink, new String[]{"vz", "GEN", "haus", "ZCH"}, "Count"));
        assertEquals(Aggregate.map.get("GEN"), cell(byLink, new String[]{"vz", "GEN", "haus", "ZCH"}, "From"));
        assertEquals(Aggregate.map.get("LUZ"), cell(byLink, new String[]{"vz", "XXX", "haus", "LUZ"}, "To"));
        assertNull(cell(byLink, new String[]{"vz", "XXX", "haus", "LUZ"}, "From"));
    }
}
