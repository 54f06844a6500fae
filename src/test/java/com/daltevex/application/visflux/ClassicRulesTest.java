/*
 * Checks, without starting the program, two rules that the documents rest on. A CSV import format
 * is read-only and converts only into the native format, and that conversion returns the same data
 * object. Filtering a row removes it from the selection, and clears the probe when it is the
 * probed row.
 */
package com.daltevex.application.visflux;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.visflux.file.ImportFileFormat;
import com.daltevex.application.visflux.file.VisFluxFileFormat;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.RowFactory;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.jidesoft.app.framework.file.UnsupportedFormatException;

import java.io.File;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** The rules the classic program's documents rest on. */
class ClassicRulesTest {

    @Test
    void importedDataConvertsOnlyToTheNativeFormat() throws Exception {
        // The filter names csv and csv.gz, but the format reports only csv as its extension.
        ImportFileFormat csv = new ImportFileFormat(new FileURLDataFormat(new AbstractFileFilter("Text", "csv", "csv.gz") {}, "text/csv", null));
        VisFluxFileFormat nativeFormat = new VisFluxFileFormat(DataSourceFactory.getLLCoordsDataFormat(), ApplicationModelFactory.VISFLUX);
        assertArrayEquals(new String[]{"csv"}, csv.getExtensions());
        assertTrue(csv.isReadOnly());
        assertTrue(csv.isConvertableTo(nativeFormat));
        assertFalse(csv.isConvertableTo(csv));
        assertFalse(nativeFormat.isReadOnly());
        // Writing through an import format fails, even with null data.
        assertThrows(UnsupportedFormatException.class, () -> csv.writeData(new File("x.csv"), null));
        Object data = new Object();
        // Conversion returns the very object it was given.
        assertSame(data, nativeFormat.convertData(data, csv, new File("x.mpc")));
    }

    @Test
    void filteringARowDeselectsAndStopsProbingIt() {
        // Three rows by six columns, with a model built with no data source.
        DefaultTableModel table = new DefaultTableModel(3, 6);
        DefaultVisFluxModel model = new DefaultVisFluxModel(null, table, null);
        Row first = RowFactory.createRow(table, 0);
        Row second = RowFactory.createRow(table, 1);
        Row third = RowFactory.createRow(table, 2);
        model.getSelection().setSelectedIterable(Set.of(first, second));
        model.getProbing().setSelected(first);

        // Filtering a row that is neither selected nor probed changes neither.
        model.getFilter().setFiltered(third, true);
        assertEquals(Set.of(first, second), model.getSelection().getSelectedSet());
        assertEquals(first, model.getProbing().getSelected());

        // Filtering the first row takes it out of the selection, from two rows to one, and clears
        // the probe, because it was the probed row.
        model.getFilter().setFiltered(first, true);
        assertEquals(Set.of(second), model.getSelection().getSelectedSet());
        assertNull(model.getProbing().getSelected());
    }
}
