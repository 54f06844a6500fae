/* Stand-in for the maker's shared library (data frames): a JSON array of row objects as a data frame, columns in the order their names first occur, classes read off the values. */
package com.daltevex.molap.dataframe;

import com.daltevex.data.TableModelDataFrame;
import com.daltevex.data.table.RowMajorTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonValue;

public class JsonDataFrame extends TableModelDataFrame {
    public JsonDataFrame(JsonArray array) {
        super(toTable(array));
    }

    private static RowMajorTableModel toTable(JsonArray array) {
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JsonObject object = array.getObject(i);
            Map<String, Object> values = new HashMap<>();
            for (String name : object.keys()) {
                if (!names.contains(name)) {
                    names.add(name);
                }
                values.put(name, toValue(object.get(name)));
            }
            objects.add(values);
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, Object> values : objects) {
            rows.add(names.stream().map(values::get).toArray());
        }
        return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
    }

    private static Object toValue(JsonValue value) {
        switch (value.getType()) {
            case NUMBER:
                return value.asNumber();
            case BOOLEAN:
                return value.asBoolean();
            case STRING:
                return value.asString();
            case NULL:
                return null;
            default:
                return value.toJson();
        }
    }
}
