/* Stand-in for the maker's shared library (data frames): reads CSV and Excel files into data frames. */
package com.daltevex.molap.dataframe.swing;

import com.daltevex.data.TableModelDataFrame;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.TableReader;
import com.daltevex.molap.dataframe.MutableDataFrame;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.table.TableModel;

public class SwingDataFrameFactory {
    public static MutableDataFrame<Integer, String, Object> fromCSV(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return toDataFrame(TableReader.readDelimited(in, ','));
        }
    }

    public static MutableDataFrame<Integer, String, Object> fromExcel(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return toDataFrame(TableReader.readExcel(in));
        }
    }

    private static MutableDataFrame<Integer, String, Object> toDataFrame(TableModel tableModel) {
        return new DefaultDataFrame<>(new TableModelDataFrame(tableModel), true);
    }
}
