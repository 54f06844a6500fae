/*
 * Holds one flow document: its name, its data source content, a settings store and a lazily built
 * table over the links. The constructor guesses starting settings from the data frame's columns;
 * views and persistence then read and change the same PropertiesModel, and SwingVisFluxFactory
 * matches the column settings against the names of getNetwork's columns.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.resources.properties.PropertiesModel;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * A flow document: its data frame holds one link a row, an optional "nodes" frame describes the
 * places, and its settings tell which columns the links go from and to, which one sizes and which
 * one colours them, and how the circular diagram draws them.
 */
public class VisFluxDocument {
    /**
     * Setting keys. From, to, size and color hold column names; rendering holds a
     * CircularModel.Rendering name; twisted and crossingMinimized hold "true" or "false".
     */
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String SIZE = "size";
    public static final String COLOR = "color";
    public static final String RENDERING = "rendering";
    public static final String TWISTED = "twisted";
    public static final String CROSSING_MINIMIZED = "crossingMinimized";

    /**
     * The order in which persistence writes and reads the keys.
     */
    public static final String[] SETTINGS = {FROM, TO, SIZE, COLOR, RENDERING, TWISTED, CROSSING_MINIMIZED};

    private final String name;
    private final DataSourceContent dataSourceContent;
    /**
     * One store per document, shared by every caller of getSettings; the constructor fills only
     * from, to, size and color.
     */
    private final PropertiesModel settings = new PropertiesModel();
    private TableModel network;

    /**
     * The links go from the first column to the second, sized and coloured by the first numeric
     * column after them, until the settings say otherwise.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public VisFluxDocument(String name, String url, SwingHighDFactory highDFactory, DataSourceContent dataSourceContent, DefaultDataSourcePersistence persistence) {
        this.name = name;
        this.dataSourceContent = dataSourceContent;

        DataFrame dataFrame = getDataFrame();
        List<Object> columns = dataFrame.columns();
        // With fewer than two columns, from and to stay unset.
        if (columns.size() > 1) {
            settings.setValue(FROM, String.valueOf(columns.get(0)));
            settings.setValue(TO, String.valueOf(columns.get(1)));
        }
        // The search starts after the first two columns: for columns origin, dest, year (Integer)
        // and flow (Double), size and color both become year. Math.min keeps the sublist valid for
        // frames of zero or one column, where the search finds nothing.
        for (Object column : columns.subList(Math.min(2, columns.size()), columns.size())) {
            if (Number.class.isAssignableFrom(dataFrame.getColumnClass(column))) {
                settings.setValue(SIZE, String.valueOf(column));
                settings.setValue(COLOR, String.valueOf(column));
                break;
            }
        }
    }

    public String getName() {
        return name;
    }

    public DataFrame getDataFrame() {
        return dataSourceContent.getDataFrame();
    }

    /**
     * The "nodes" frame, or null when the document has none.
     */
    public DataFrame getNodesDataFrame() {
        return dataSourceContent.getDataFrame("nodes");
    }

    /**
     * The links as one table shared by the document's views. A cell right of the last column reads
     * as empty: the circular model reads its default columns 1, 3 and 5 when it is built, before the
     * settings choose the columns.
     */
    public TableModel getNetwork() {
        // Built once on first use and then returned every time, so all views read one table.
        if (network == null) {
            network = new DataFrameTableModel(getDataFrame()) {
                @Override
                public Object getValueAt(int row, int column) {
                    // For column 5 of a four-column table this returns null instead of calling the
                    // data frame.
                    return column < getColumnCount() ? super.getValueAt(row, column) : null;
                }
            };
        }
        return network;
    }

    public PropertiesModel getSettings() {
        return settings;
    }
}
