/*
 * Stand-in for the treemap component: the treemap as a Swing component. Moving the mouse probes
 * the leaf under it; a press selects that leaf alone, or with the multiple-selection key adds or
 * removes it; a press beside the leaves clears the selection.
 */
package com.treemap.swing;

import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.helper.SwingHelper;
import com.treemap.AbstractTreeMap;
import com.treemap.AbstractTreeMapNode;
import com.treemap.DefaultTreeMapModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.JComponent;

public class SwingTreeMap extends AbstractTreeMap {
    private final SingleSelectionListener<AbstractTreeMapNode> probingListener = event -> repaintTreeMap();
    private final SelectionListener<AbstractTreeMapNode> selectionListener = event -> repaintTreeMap();

    private final JComponent component = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            paintTreeMap(g2, getWidth(), getHeight());
            g2.dispose();
        }
    };

    public SwingTreeMap() {
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (getModel() != null) {
                    getModel().getProbing().setSelected(leafAt(e));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (getModel() != null) {
                    getModel().getProbing().clearSelection();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (getModel() == null) {
                    return;
                }
                AbstractTreeMapNode leaf = leafAt(e);
                if (SwingHelper.isMultipleSelectionKey(e)) {
                    if (leaf != null) {
                        getModel().getSelection().setSelectedState(leaf, !getModel().getSelection().isSelected(leaf));
                    }
                } else if (leaf != null) {
                    getModel().getSelection().setSelectedIterable(Collections.singletonList(leaf));
                } else {
                    getModel().getSelection().clearSelection();
                }
            }
        };
        component.addMouseListener(mouse);
        component.addMouseMotionListener(mouse);
    }

    public JComponent getNativeComponent() {
        return component;
    }

    private AbstractTreeMapNode leafAt(MouseEvent e) {
        return getLeafAt(component.getWidth(), component.getHeight(), e.getX(), e.getY());
    }

    @Override
    protected void modelChanged(DefaultTreeMapModel oldModel, DefaultTreeMapModel newModel) {
        if (oldModel != null) {
            oldModel.getProbing().removeSingleSelectionListener(probingListener);
            oldModel.getSelection().removeSelectionListener(selectionListener);
        }
        if (newModel != null) {
            newModel.getProbing().addSingleSelectionListener(probingListener);
            newModel.getSelection().addSelectionListener(selectionListener);
        }
    }

    @Override
    protected void repaintTreeMap() {
        component.repaint();
    }
}
