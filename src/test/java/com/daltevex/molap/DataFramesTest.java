/*
 * Tests DataFrame aggregation, drill-down, union and a JSON round trip on small frames. frame
 * builds a DefaultDataFrame keyed by row position. LINKS holds a repeated A to B pair and a null
 * count, so grouping, summing and null handling all show in one data set.
 */
package com.daltevex.molap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.CombinedDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;

import java.util.Arrays;
import java.util.List;

import elemental.json.Json;
import elemental.json.JsonObject;

import org.junit.jupiter.api.Test;

class DataFramesTest {
    static DataFrame<Integer, String, Object> frame(List<String> columns, List<Class<?>> classes, Object[]... rows) {
        Integer[] keys = new Integer[rows.length];
        // The row keys are the row positions 0, 1, 2 and so on.
        Arrays.setAll(keys, i -> i);
        return new DefaultDataFrame<>(List.of(keys), columns, classes, List.of(rows));
    }

    static final DataFrame<Integer, String, Object> LINKS = frame(List.of("from", "to", "n"), List.of(String.class, String.class, Integer.class),
            new Object[]{"A", "B", 10}, new Object[]{"B", "A", 1}, new Object[]{"A", "B", 5}, new Object[]{"A", "C", null});

    @Test
    void aggregationSumsEachGroupAndUnionKeepsEveryRowOnce() {
        // Groups by from and to and sums n into a new column named Total.
        DataFrame<Integer, Object, Object> sums = LINKS.aggregate(LINKS.getSum("n").as("Total")).drillDown("from", "to");
        assertEquals(List.of("from", "to", "Total"), sums.columns());
        assertEquals(3, sums.getRowCount());
        // A to B gives 10 + 5 = 15.0; the sums come back as Double.
        assertEquals(15.0, sums.getValueAt(0, "Total"));
        // Row 2 is A to C, so the groups keep their first-appearance order (A,B), (B,A), (A,C),
        // and the null count sums to 0.0.
        assertEquals(0.0, sums.getValueAt(2, "Total"));
        assertEquals(List.of("from"), LINKS.aggregate(true).drillDown("from").columns());
        // The only distinct sources are A and B; C is never a source.
        assertEquals(2, LINKS.aggregate(true).drillDown("from").getRowCount());

        DataFrame<Object, Object, Object> from = LINKS.aggregate(true).drillDown("from").reindexRowsUsingColumn("from").reindexColumns("node");
        // Grouping by to and n keeps B twice, for n 10 and n 5, before the rows are keyed by to.
        DataFrame<Object, Object, Object> to = LINKS.aggregate(true).drillDown("to", "n").reindexRowsUsingColumn("to").reindexColumns("node", "n");
        DataFrame<Object, Object, Object> nodes = new CombinedDataFrame<>(from, to, new CombinedDataFrame.UnionCombinedRecipe());
        // The union keeps each key once, in the order A, B, C, although B appears in both frames
        // and twice in the second.
        assertEquals(List.of("A", "B", "C"), List.copyOf(nodes.getRowIndex()));
        assertEquals(List.of("node", "n"), nodes.columns());
        // A comes from the first frame, which has no n column, so its n is null.
        assertNull(nodes.getValueAt("A", "n"));
        assertEquals("C", nodes.getValueAt("C", "node"));
        // The class of n comes from the second frame.
        assertEquals(Integer.class, nodes.getColumnClass("n"));
    }

    @Test
    void jsonExportReadsBack() {
        // flag holds only nulls, and name is null in the second row.
        DataFrame<Integer, String, Object> frame = frame(List.of("name", "count", "share", "flag"), List.of(String.class, Integer.class, Double.class, Object.class),
                new Object[]{"x", 1, 0.5, null}, new Object[]{null, 800, 2.0, null});
        JsonObject root = Json.instance().parse(SwingDataFrameExporter.exportJSON(frame));
        // The exported JSON keeps its rows under the data key.
        DataFrame<Integer, String, Object> read = new JsonDataFrame(root.getArray("data"));
        assertEquals(frame.columns(), read.columns());
        // Only the three columns that hold values have their class checked.
        assertEquals(List.of(String.class, Integer.class, Double.class), List.of(read.getColumnClass("name"), read.getColumnClass("count"), read.getColumnClass("share")));
        // 800 comes back as an Integer, not as a JSON double.
        assertEquals(800, read.getValueAt(1, "count"));
        assertEquals(0.5, read.getValueAt(0, "share"));
        assertNull(read.getValueAt(1, "name"));
    }
}
