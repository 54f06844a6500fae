package com.daltevex.application.visflux.model;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.data.table.Row;
import com.daltevex.filter.MutableFilter;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.table.TableModel;

import nu.xom.Element;

/**
 * Model of <em>VisFlux</em>.
 */
public interface VisFluxModel {

    // Model
    TableModel getTableModel();

    /**
     * Single-row selection of the probed row. The default model clears it once that row is
     * filtered out.
     */
    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    MutableFilter<Row> getFilter();

    MutableColoring<Color, Row> getColoring();

    // Persistence
    /**
     * Loads the XML setting.
     * @param root root XML element
     */
    void load(Element root);

    /**
     * Reloads the table from the original data source and reapplies its VisFlux document. The
     * parent component is handed to the loader.
     */
    void reload(Component parent);

    /**
     * Serializes the model to XML.
     * @param file original file
     * @param root root XML element
     */
    void save(File file, Element root);
    
    // Change Support

    void addPropertyChangeListener(String property, PropertyChangeListener listener);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String property, PropertyChangeListener listener);
}
