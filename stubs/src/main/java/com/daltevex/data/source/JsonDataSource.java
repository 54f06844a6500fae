/* Stand-in for the maker's shared library (data sources): a JSON array of row objects, or an object whose "data" array holds them and whose "nodes" array, when there is one, holds the nodes. */
package com.daltevex.data.source;

import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.table.JSONTableModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourceContentBuilder;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

public class JsonDataSource implements DataSource {
    private final URL url;

    public JsonDataSource(URL url) {
        this.url = url;
    }

    public TableModel load(Component parent) throws IOException {
        return new DataFrameTableModel(loadDataFrame(parent));
    }

    public DataFrame<Integer, String, Object> loadDataFrame(Component parent) throws IOException {
        return new JsonDataFrame(array(read(), "data"));
    }

    public DataSourceContent loadDataSourceContent(Component parent) throws IOException {
        JsonValue root = read();
        DataSourceContentBuilder builder = new DataSourceContentBuilder();
        builder.setDataFrame(new JsonDataFrame(array(root, "data")));
        if (root.getType() == JsonType.OBJECT && ((JsonObject) root).hasKey("nodes")) {
            builder.addDataFrame("nodes", new JsonDataFrame(array(root, "nodes")));
        }
        return builder.build();
    }

    private JsonValue read() throws IOException {
        try {
            return Json.instance().parse(JSONTableModel.convertStreamToString(url.openStream()));
        } catch (RuntimeException e) {
            throw new IOException("Not JSON: " + url, e);
        }
    }

    private JsonArray array(JsonValue root, String name) throws IOException {
        JsonValue array = root.getType() == JsonType.OBJECT ? ((JsonObject) root).get(name) : root;
        if (array == null || array.getType() != JsonType.ARRAY) {
            throw new IOException("No array of rows in " + url);
        }
        return (JsonArray) array;
    }
}
