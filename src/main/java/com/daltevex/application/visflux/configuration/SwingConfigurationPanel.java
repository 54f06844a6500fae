package com.daltevex.application.visflux.configuration;

import com.daltevex.application.visflux.view.CircularModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
        mainPanel.removeAll();
        addColumnChoice("From", tableModel, model.getFrom(), model::setFrom);
        addColumnChoice("To", tableModel, model.getTo(), model::setTo);
        addColumnChoice("Size", tableModel, model.getSize(), model::setSize);
        addColumnChoice("Color", tableModel, model.getColor(), model::setColor);

        final JComboBox<CircularModel.Rendering> rendering = new JComboBox<>(CircularModel.Rendering.values());
        rendering.setSelectedItem(model.getRendering());
        rendering.addActionListener(e -> model.setRendering((CircularModel.Rendering) rendering.getSelectedItem()));
        addRow("Rendering", rendering);

        final JCheckBox twisted = new JCheckBox("Twisted", model.isTwisted());
        twisted.addActionListener(e -> model.setTwisted(twisted.isSelected()));
        addRow(null, twisted);

        final JCheckBox crossingMinimized = new JCheckBox("Minimize crossings", model.isCrossingMinimized());
        crossingMinimized.addActionListener(e -> model.setCrossingMinimized(crossingMinimized.isSelected()));
        addRow(null, crossingMinimized);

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
        if (selected < tableModel.getColumnCount()) {
            columns.setSelectedIndex(selected);
        } else {
            columns.setSelectedIndex(-1);
        }
        columns.addActionListener(e -> {
            if (columns.getSelectedIndex() >= 0) {
                apply.accept(columns.getSelectedIndex());
            }
        });
        addRow(label, columns);
    }

    private void addRow(String label, JComponent component) {
        GridBagConstraints constraints = new GridBagConstraints();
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
