/*
 * Builds the two Swing components of a document view over one shared network table.
 * createCircularView makes a DefaultCircularModel with new selections and a new filter, applies
 * each document setting that is present, and puts the DefaultCircularView showing it in a panel;
 * createTableView wraps the same table in a scrolling JTable. Column settings are looked up by
 * name through column.
 */
package com.daltevex.visflux;

import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.view.CircularModel;
import com.daltevex.application.visflux.view.DefaultCircularModel;
import com.daltevex.application.visflux.view.DefaultCircularView;
import com.daltevex.application.visflux.view.Link;
import com.daltevex.application.visflux.view.Node;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.Format;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The parts of a document view in Swing, over the links of a network as its settings choose them.
 */
public class SwingVisFluxFactory implements VisFluxFactory<JComponent, Color, Font, Format, Node, Link, String, Object> {
    private final TableModel network;
    private final PropertiesModel settings;

    public SwingVisFluxFactory(TableModel network, PropertiesModel settings) {
        this.network = network;
        this.settings = settings;
    }

    /**
     * The diagram sits in a panel, which draws the background the diagram leaves open. A setting
     * that names no column of the network is left out.
     */
    public JComponent createCircularView() {
        CircularModel model = new DefaultCircularModel(network, new SimpleSingleSelection(), new SimpleSelection(), new SimpleFilter());
        int from = column(VisFluxDocument.FROM);
        int to = column(VisFluxDocument.TO);
        int size = column(VisFluxDocument.SIZE);
        int color = column(VisFluxDocument.COLOR);
        // A negative index means the setting is missing or names no column, and the model keeps
        // its own default for that role.
        if (from >= 0) {
            model.setFrom(from);
        }
        if (to >= 0) {
            model.setTo(to);
        }
        if (size >= 0) {
            model.setSize(size);
        }
        if (color >= 0) {
            model.setColor(color);
        }
        Object rendering = settings.getValue(VisFluxDocument.RENDERING);
        if (rendering != null) {
            // valueOf needs the exact name of a Rendering constant; any other text throws
            // IllegalArgumentException.
            model.setRendering(CircularModel.Rendering.valueOf(rendering.toString()));
        }
        Object twisted = settings.getValue(VisFluxDocument.TWISTED);
        if (twisted != null) {
            // parseBoolean reads "true" in any letter case as true and everything else as false.
            model.setTwisted(Boolean.parseBoolean(twisted.toString()));
        }
        Object crossingMinimized = settings.getValue(VisFluxDocument.CROSSING_MINIMIZED);
        if (crossingMinimized != null) {
            model.setCrossingMinimized(Boolean.parseBoolean(crossingMinimized.toString()));
        }

        DefaultCircularView view = new DefaultCircularView();
        view.setModel(model);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(view);
        return panel;
    }

    public JComponent createTableView() {
        return new JScrollPane(new JTable(network));
    }

    /**
     * Returns the index of the first column whose name equals the setting's text exactly: with
     * columns origin and dest and from set to "dest" it returns 1; an unset setting skips the loop
     * and returns -1.
     */
    private int column(String setting) {
        Object name = settings.getValue(setting);
        for (int column = 0; name != null && column < network.getColumnCount(); column++) {
            if (network.getColumnName(column).equals(name.toString())) {
                return column;
            }
        }
        return -1;
    }
}
