/*
 * Checks that DataSourceFactory picks a reader by file extension, and that CSV files, .mpc
 * archives and .mvf archives load back with their values, column classes and XML settings. Each
 * archive test builds a zip by hand with the entry names the writers use, so a change to entry
 * names or their case breaks them. TABLE is shared by both archive tests.
 */
package com.daltevex.data.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.xml.XmlElementSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.table.TableModel;

import nu.xom.Document;
import nu.xom.Serializer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSourcesTest {
    @TempDir
    Path dir;

    /**
     * Size holds "3" and null as strings; inferred types should make it an Integer column, which
     * classicArchiveReadsBack relies on.
     */
    static final TableModel TABLE = RowMajorTableModel.withInferredTypes(new String[]{"From", "To", "Size"},
            new ArrayList<>(List.of(new Object[]{"A", "B", "3"}, new Object[]{"B", "C", null})));

    @Test
    void csvColumnsTakeTheClassOfTheirValues() throws Exception {
        File file = dir.resolve("flows.csv").toFile();
        // Column by column: count has 1 and an empty cell, share 0.5 and 2, and code A1 and 7.
        Files.writeString(file.toPath(), "name,count,share,code\nx,1,0.5,A1\ny,,2,7\n");
        TableModel table = DataSourceFactory.getDataSource(file).load(null);
        // A column becomes Integer or Double only when every nonempty value parses as one; code
        // stays String because A1 does not parse.
        assertEquals(List.of(String.class, Integer.class, Double.class, String.class),
                List.of(table.getColumnClass(0), table.getColumnClass(1), table.getColumnClass(2), table.getColumnClass(3)));
        assertEquals(1, table.getValueAt(0, 1));
        // The empty count cell reads as null, not 0.
        assertNull(table.getValueAt(1, 1));
        // 2 in a Double column reads as 2.0.
        assertEquals(2.0, table.getValueAt(1, 2));
        assertEquals("7", table.getValueAt(1, 3));
        // An unknown extension fails in getDataSource itself, before any load.
        assertThrows(IOException.class, () -> DataSourceFactory.getDataSource(dir.resolve("flows.xyz").toFile()));
    }

    /** Laid out as VisFluxFileFormat.writeData writes it. */
    @Test
    void classicArchiveReadsBack() throws Exception {
        File file = dir.resolve("flows.mpc").toFile();
        nu.xom.Element root = new nu.xom.Element("VisFlux");
        root.addAttribute(new nu.xom.Attribute("version", "1.0.0"));
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            zos.putNextEntry(new ZipEntry("datasource.ser"));
            // The table is wrapped twice, in TableModelDataModel and then SimpleDataModel, before
            // it is serialised.
            new ObjectOutputStream(zos).writeObject(new SimpleDataModel(new TableModelDataModel(TABLE)));
            zos.closeEntry();
            // The entry is named VisFlux.xml here but visflux.xml in the .mvf archive below.
            zos.putNextEntry(new ZipEntry("VisFlux.xml"));
            new Serializer(zos, "UTF-8").write(new Document(root));
            zos.closeEntry();
        }
        DataSource dataSource = DataSourceFactory.getDataSource(file);
        TableModel table = dataSource.load(null);
        // "3" comes back as the Integer 3 because the column type was inferred before writing.
        assertEquals(3, table.getValueAt(0, 2));
        assertEquals(Integer.class, table.getColumnClass(2));
        // The XML entry is reached through getDocument under the VISFLUX key.
        assertEquals("1.0.0", dataSource.getDocument(ApplicationModelFactory.VISFLUX).getRootElement().getAttributeValue("version"));
    }

    /** Laid out as SwingVisFluxApplication.saveDocument writes it. */
    @Test
    void documentArchiveReadsBackWithNodesAndSettings() throws Exception {
        File file = dir.resolve("flows.mvf").toFile();
        // A one-row node frame keyed 0, with a single String column named Name.
        DataFrame<Integer, String, Object> nodes = new DefaultDataFrame<>(List.of(0), List.of("Name"), List.of(String.class), List.<Object[]>of(new Object[]{"A"}));
        ElementFactory elementFactory = new DefaultElementFactory();
        Element root = elementFactory.newElement("VisFlux");
        Element options = elementFactory.newElement("Options");
        options.addAttribute(elementFactory.newAttribute("twist", "0.5"));
        root.appendChild(options);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
            zos.putNextEntry(new ZipEntry("datasource.ser"));
            // Links are stored through getExternalizableTableModel, not through the data-model
            // wrappers that the .mpc archive uses.
            new ObjectOutputStream(zos).writeObject(TableHelper.getExternalizableTableModel(TABLE));
            zos.closeEntry();
            zos.putNextEntry(new ZipEntry("nodes.ser"));
            new ObjectOutputStream(zos).writeObject(TableHelper.getExternalizableTableModel(new DataFrameTableModel(nodes)));
            zos.closeEntry();
            zos.putNextEntry(new ZipEntry("visflux.xml"));
            new XmlElementSerializer().write(zos, root);
            zos.closeEntry();
        }
        DataSource dataSource = DataSourceFactory.getDataSource(file);
        // loadDataSourceContent returns every frame in the archive, while load gives only the link
        // table.
        DataSourceContent content = dataSource.loadDataSourceContent(null);
        // Row 1 of the links is B to C.
        assertEquals("C", content.getDataFrame().getValueAt(1, "To"));
        assertEquals("A", content.getDataFrame("nodes").getValueAt(0, "Name"));
        // A frame missing from the archive comes back as null rather than as an error.
        assertNull(content.getDataFrame("links"));
        nu.xom.Element settings = dataSource.getDocument(ApplicationModelFactory.VISFLUX).getRootElement();
        // The settings are read back through XOM although they were written with
        // XmlElementSerializer.
        assertEquals("0.5", settings.getFirstChildElement("Options").getAttributeValue("twist"));
    }
}
