/*
 * Holds the state of one VisFlux view: the table model read from a data source, plus a probed row,
 * a row selection, a row filter and a row coloring that live as long as the model. A filter
 * listener keeps the selection and probing consistent with the filter by dropping rows it hides.
 * XML settings are applied by load, first from the given defaults and then from the data source's
 * own VisFlux document, so the document overrides the defaults. reload swaps in a freshly loaded
 * table and announces it as the tableModel property, and save writes the data source and then the
 * model's options into a given root element.
 */
package com.daltevex.application.visflux.model;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.coloring.implementation.SimpleColoring;
import com.daltevex.common.collection.Iterables;
import com.daltevex.common.logging.Logging;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.helper.ColorHelper;
import com.daltevex.util.font.FontHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * Default implementation of a {@link VisFluxModel}.
 */
public class DefaultVisFluxModel extends AbstractVisFluxModel {
    private final DataSource dataSource;
    /**
     * Not final because reload replaces it; listeners learn of the swap through the tableModel
     * property change.
     */
    private TableModel tableModel;
    private final MutableSingleSelection<Row> probing;
    private final MutableSelection<Row> selection;
    private final MutableFilter<Row> filter;
    private final MutableColoring<Color, Row> coloring;

    // Options
    private Boolean isLogoVisible;

    public DefaultVisFluxModel(DataSource dataSource, TableModel tableModel, Element defaultSettings) {
        this.probing = new SimpleSingleSelection<Row>();
        this.selection = new SimpleSelection<Row>();
        this.filter = new SimpleFilter<Row>();
        this.coloring = new SimpleColoring<Row>();
        this.dataSource = dataSource;

        // The logo is shown unless a later load reads a visible attribute saying otherwise.
        this.isLogoVisible = true;

        this.tableModel = tableModel;

        // Registered before any settings are loaded, this listener prunes state that the new
        // filter hides: selected rows for which isFiltered returns true are set unselected, and a
        // probed row that is filtered is cleared. Each step runs only when both the filter and the
        // respective selection are active.
        this.filter.addFilterListener(new FilterListener<Row>() {

            public void filterChanged(FilterEvent<Row> event) {
                if (selection.isActive() && filter.isActive()) {
                    selection.setSelectedIterableState(
                            Iterables.conditional(getSelection(), new Iterables.Condition<Row>() {

                                @Override
                                public boolean apply(Row row) {
                                    return filter.isFiltered(row);
                                }
                            }), false);
                }

                if (probing.isActive() && filter.isActive()) {
                    if (filter.isFiltered(probing.getSelected())) {
                        probing.clearSelection();
                    }
                }
            }
        });

        // Defaults go first and the data source document second, so a value present in both ends
        // up as the document's, while a value absent from the document keeps its default because
        // load only assigns what it finds. For example, defaults with visible="false" and a
        // document Logo without the attribute leave the logo hidden.
        if (defaultSettings != null) {
            load(defaultSettings);
        }

        // Process external document if available
        if (dataSource != null) {
            if (dataSource.getDocument(ApplicationModelFactory.VISFLUX) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.VISFLUX).getRootElement());
            }
        }
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return selection;
    }

    @Override
    public MutableFilter<Row> getFilter() {
        return filter;
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return coloring;
    }

    @Override
    public void load(Element root) {
        // Attributes
        if (root.getLocalName().equals("VisFlux")) {
            Attribute versionAttribute = root.getAttribute("version");
            if (versionAttribute != null) {
                new SimpleVersionModel(versionAttribute.getValue());
            } else {
                new SimpleVersionModel(1, 0, 0, 0);
            }

            Elements children = root.getChildElements();

            for (int i = 0; i < children.size(); i++) {
                Element child = children.get(i);
                // Options
                if (child.getLocalName().equals("Options")) {
                    Elements optionsChildren = child.getChildElements();
                    for (int j = 0; j < optionsChildren.size(); j++) {
                        Element element = optionsChildren.get(j);

                        if (element.getLocalName().equals("Logo")) {
                            Attribute visibleAttribute = element.getAttribute("visible");
                            if (visibleAttribute != null) {
                                // Boolean.valueOf yields true only for "true" in any letter case,
                                // so a value such as "yes" or "1" hides the logo.
                                isLogoVisible = Boolean.valueOf(visibleAttribute.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reload(Component parent) {
        try {
            TableModel oldTableModel = this.tableModel;
            // The new table is assigned only after load returns, so on an IOException or
            // SQLException the old model stays in place and no event fires.
            this.tableModel = dataSource.getOriginalDataSource().load(parent);
            firePropertyChange("tableModel", oldTableModel, this.tableModel);
            // The document is re-read after the new table is announced, so its option values are
            // applied again on each reload.
            if (dataSource.getDocument(ApplicationModelFactory.VISFLUX) != null) {
                load(dataSource.getDocument(ApplicationModelFactory.VISFLUX).getRootElement());
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        } catch (SQLException e) {
            Logging.getInstance().process(e);
        }
    }

    @Override
    public void save(File file, Element root) {
        // Save model
        if (dataSource != null) {
            // The data source writes its own content first; the Options and Settings elements are
            // appended after it, in that order.
            dataSource.getOriginalDataSource().save(file, root);
        }

        // Save logo visibility
        Element options = new Element("Options");
        Element logo = new Element("Logo");
        logo.addAttribute(new Attribute("visible", Boolean.toString(isLogoVisible)));
        options.appendChild(logo);
        root.appendChild(options);

        Element settings = new Element("Settings");
        saveGeneralSettings(settings);
        root.appendChild(settings);
    }

    /**
     * Turns each value into an attribute string chosen by its runtime type, with colors in HTML
     * form and fonts through FontHelper; a null value adds no attribute.
     */
    private void saveGeneralSettings(Element root) {

        for (String key : new String[0]) {
            Object value = getValue(key);
            if (value != null) {
                String toString = null;
                if (value instanceof String) {
                    toString = (String) value;
                } else if (value instanceof Boolean) {
                    toString = Boolean.toString((Boolean) value);
                } else if (value instanceof Integer) {
                    toString = Integer.toString((Integer) value);
                } else if (value instanceof Float) {
                    toString = Float.toString((Float) value);
                } else if (value instanceof Double) {
                    toString = Double.toString((Double) value);
                } else if (value instanceof Color) {
                    toString = ColorHelper.getHTMLColor((Color) value);
                } else if (value instanceof Font) {
                    toString = FontHelper.encode((Font) value);
                } else if (value instanceof Dimension) {
                    Dimension dimension = (Dimension) value;
                    // A Dimension of 640 by 480 becomes "640; 480".
                    toString = dimension.width + "; " + dimension.height;
                } else {
                    toString = value.toString();
                }

                if (toString != null) {
                    root.addAttribute(new Attribute(key, toString));
                }
            }
        }
    }

    private Object getValue(String key) {
        throw new UnsupportedOperationException("Key " + key + " unknonw");
    }
}
