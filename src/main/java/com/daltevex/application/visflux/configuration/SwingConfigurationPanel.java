/*
 * Builds a form that edits a CircularModel in place: four combo boxes pick the From, To, Size and
 * Color columns among the table's column names, a combo box picks the rendering, and two check
 * boxes set twisting and crossing minimization. setModel rebuilds the whole form on each call and
 * wires each control's listener straight to one model setter. Rows are stacked by addRow, which
 * puts each label and each control on its own grid row, below every component already added.
 */
package com.daltevex.application.visflux.configuration;

import com.daltevex.application.visflux.view.CircularModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.IntConsumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * Configuration frame: the From, To, Size and Color columns, the rendering, the twist and the
 * crossing minimization of a circular model. Each choice is applied to the model at once.
 */
public class SwingConfigurationPanel {
    private final JPanel mainPanel = new JPanel(new GridBagLayout());

    public JComponent getMainPanel() {
        return mainPanel;
    }

    public void setModel(TableModel tableModel, final CircularModel model) {
        // Clears the previous form, so a second call replaces the controls rather than adding more
        // below them.
        mainPanel.removeAll();
        addColumnChoice("From", tableModel, model.getFrom(), new IntConsumer() {
            public void accept(int column) {
                model.setFrom(column);
            }
        });
        addColumnChoice("To", tableModel, model.getTo(), new IntConsumer() {
            public void accept(int column) {
                model.setTo(column);
            }
        });
        addColumnChoice("Size", tableModel, model.getSize(), new IntConsumer() {
            public void accept(int column) {
                model.setSize(column);
            }
        });
        addColumnChoice("Color", tableModel, model.getColor(), new IntConsumer() {
            public void accept(int column) {
                model.setColor(column);
            }
        });

        final JComboBox<CircularModel.Rendering> rendering = new JComboBox<>(CircularModel.Rendering.values());
        // The current value is set before the listener is added, so building the form does not
        // write back to the model.
        rendering.setSelectedItem(model.getRendering());
        rendering.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setRendering((CircularModel.Rendering) rendering.getSelectedItem());
            }
        });
        addRow("Rendering", rendering);

        final JCheckBox twisted = new JCheckBox("Twisted", model.isTwisted());
        twisted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setTwisted(twisted.isSelected());
            }
        });
        addRow(null, twisted);

        final JCheckBox crossingMinimized = new JCheckBox("Minimize crossings", model.isCrossingMinimized());
        crossingMinimized.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setCrossingMinimized(crossingMinimized.isSelected());
            }
        });
        addRow(null, crossingMinimized);

        // The empty label takes the next free row and, with weighty 1, all spare height, which
        // keeps the rows at the top of the panel.
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridy = mainPanel.getComponentCount();
        filler.weighty = 1;
        mainPanel.add(new JLabel(), filler);
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    private void addColumnChoice(String label, TableModel tableModel, int selected, final IntConsumer apply) {
        final JComboBox<String> columns = new JComboBox<>();
        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            columns.addItem(tableModel.getColumnName(column));
        }
        // A model column beyond the table, such as 5 in a four-column table, leaves nothing
        // selected instead of failing.
        if (selected < tableModel.getColumnCount()) {
            columns.setSelectedIndex(selected);
        } else {
            columns.setSelectedIndex(-1);
        }
        // Added after the initial selection, so only later choices reach apply; an empty selection
        // is never applied.
        columns.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (columns.getSelectedIndex() >= 0) {
                    apply.accept(columns.getSelectedIndex());
                }
            }
        });
        addRow(label, columns);
    }

    private void addRow(String label, JComponent component) {
        GridBagConstraints constraints = new GridBagConstraints();
        // The row is the component count: the first labelled control puts its label in row 0 and
        // its combo box in row 1, so the next label lands in row 2; an unlabelled check box takes
        // a single row.
        constraints.gridy = mainPanel.getComponentCount();
        constraints.insets = new Insets(4, 6, 4, 6);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        if (label != null) {
            mainPanel.add(new JLabel(label), constraints);
            constraints.gridy++;
        }
        mainPanel.add(component, constraints);
    }
}
