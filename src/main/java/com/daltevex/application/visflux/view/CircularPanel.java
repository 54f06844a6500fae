/*
 * Swing panel holding a DefaultCircularView; setModel hands the CircularModel to that view, and
 * getView exposes it.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.data.table.Row;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.table.TableModel;

public class CircularPanel extends JPanel {
    private final CircularView view = new DefaultCircularView();

    private TableModel tableModel;

    private MutableSingleSelection<Row> probing;

    public CircularPanel() {
        // OverlayLayout stacks children on top of one another instead of placing them side by
        // side.
        setLayout(new OverlayLayout(this));
        add(view);
    }

    public void setModel(CircularModel circularModel) {
        this.tableModel = tableModel;
        this.probing = probing;
        view.setModel(circularModel);
    }

    public JComponent getView() {
        return view;
    }
}
