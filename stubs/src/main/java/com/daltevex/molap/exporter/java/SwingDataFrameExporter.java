/* Stand-in for the maker's shared library (exporters): writes a data frame as CSV (through Apache Commons CSV) or as a JSON object whose "data" array holds one object a row (through elemental.json). */
package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DataFrame;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonValue;

public class SwingDataFrameExporter {
    /** A header line of the column keys, then a line a row; empty cells stay empty and other values are written as text. */
    public static <R, C> void exportCSV(DataFrame<R, C, ?> dataFrame, File file) throws IOException {
        try (CSVPrinter printer = new CSVPrinter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8), CSVFormat.DEFAULT)) {
            printer.printRecord(dataFrame.columns());
            for (R row : dataFrame.getRowIndex()) {
                for (C column : dataFrame.columns()) {
                    printer.print(dataFrame.getValueAt(row, column));
                }
                printer.println();
            }
        }
    }

    /** Numbers and booleans as such, empty cells as null, other values as their text. */
    public static <R, C> String exportJSON(DataFrame<R, C, ?> dataFrame) {
        JsonArray data = Json.createArray();
        for (R row : dataFrame.getRowIndex()) {
            JsonObject line = Json.createObject();
            for (C column : dataFrame.columns()) {
                line.put(String.valueOf(column), toJson(dataFrame.getValueAt(row, column)));
            }
            data.set(data.length(), line);
        }
        JsonObject root = Json.createObject();
        root.put("data", data);
        return root.toJson();
    }

    private static JsonValue toJson(Object value) {
        if (value == null) {
            return Json.createNull();
        } else if (value instanceof Number) {
            return Json.create(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            return Json.create((Boolean) value);
        }
        return Json.create(value.toString());
    }
}
