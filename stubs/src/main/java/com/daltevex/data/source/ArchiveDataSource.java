/* Stand-in for the maker's shared library (data sources): the native zip documents; datasource.ser holds the table, nodes.ser the nodes if any, and <application>.xml (any letter case) the application's settings. */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.common.logging.Logging;
import com.daltevex.data.TableModelDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourceContentBuilder;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.ParsingException;

public class ArchiveDataSource implements DataSource {
    private final URL url;

    public ArchiveDataSource(URL url) {
        this.url = url;
    }

    public TableModel load(Component parent) throws IOException {
        return table(entries(), "datasource.ser");
    }

    public DataSourceContent loadDataSourceContent(Component parent) throws IOException {
        Map<String, byte[]> entries = entries();
        DataSourceContentBuilder builder = new DataSourceContentBuilder();
        builder.setDataFrame(new TableModelDataFrame(table(entries, "datasource.ser")));
        if (entries.containsKey("nodes.ser")) {
            builder.addDataFrame("nodes", new TableModelDataFrame(table(entries, "nodes.ser")));
        }
        return builder.build();
    }

    public Document getDocument(ApplicationModel applicationModel) {
        try {
            byte[] xml = entries().get(applicationModel.getName().toLowerCase(Locale.ROOT) + ".xml");
            return xml == null ? null : new Builder().build(new ByteArrayInputStream(xml));
        } catch (IOException | ParsingException e) {
            Logging.getInstance().process(e);
            return null;
        }
    }

    /** The entries' bytes by their lower-case names. */
    private Map<String, byte[]> entries() throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zis = new ZipInputStream(url.openStream())) {
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                entries.put(entry.getName().toLowerCase(Locale.ROOT), zis.readAllBytes());
            }
        }
        return entries;
    }

    private TableModel table(Map<String, byte[]> entries, String name) throws IOException {
        if (!entries.containsKey(name)) {
            throw new IOException("No " + name + " in " + url);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(entries.get(name)))) {
            return (TableModel) in.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException("No table in " + name + " of " + url, e);
        }
    }
}
