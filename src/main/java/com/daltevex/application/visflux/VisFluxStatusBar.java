/*
 * Shows a one-line summary of a VisFluxModel, its row count and its selected count, beside an
 * optional about button. setModel moves the single selection listener from the previous model to
 * the new one and refreshes the text at once; after that, every selection event of the model
 * rewrites the label.
 */
package com.daltevex.application.visflux;

import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.data.table.Row;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar of a data view: the model's row and selection counts, and the about action.
 */
public class VisFluxStatusBar extends JPanel {
    /**
     * Starts as a single space rather than empty, so the label has a line's height before the
     * first model arrives.
     */
    private final JLabel counts = new JLabel(" ");
    /**
     * Kept in a field so that setModel can remove this same instance from the previous model's
     * selection.
     */
    private final SelectionListener<Row> selectionListener = new SelectionListener<Row>() {
        public void selectionChanged(SelectionEvent<Row> event) {
            updateCounts();
        }
    };
    private VisFluxModel model;

    public VisFluxStatusBar(Action aboutAction, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        add(counts, BorderLayout.CENTER);
        if (aboutAction != null) {
            add(new JButton(aboutAction), BorderLayout.LINE_END);
        }
    }

    public void setModel(VisFluxModel model) {
        if (this.model != null) {
            this.model.getSelection().removeSelectionListener(selectionListener);
        }
        this.model = model;
        model.getSelection().addSelectionListener(selectionListener);
        updateCounts();
    }

    private void updateCounts() {
        // A model without a table model counts as zero rows; with 120 rows and 3 selected the
        // label reads "120 rows, 3 selected".
        int rows = model.getTableModel() != null ? model.getTableModel().getRowCount() : 0;
        counts.setText(rows + " rows, " + model.getSelection().getSelectedCount() + " selected");
    }
}
