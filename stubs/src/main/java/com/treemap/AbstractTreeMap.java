/*
 * Stand-in for the treemap component: a squarified treemap of the rows of a DefaultTreeMapModel,
 * grouped by the group-by columns, sized by the size column (non-numbers count 0), labelled by the
 * label columns and coloured through a colour map of the colour column. A column index outside the
 * data counts as no column. Subclasses give it a surface to draw on and a mouse.
 */
package com.treemap;

import com.daltevex.colormap.ColorMap;
import com.daltevex.igraphics.CPColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public abstract class AbstractTreeMap {
    private static final int BORDER = 2;
    private static final int HEADER = 16;

    private DefaultTreeMapModel model;
    private int[] groupBy = new int[0];
    private int size = -1;
    private int[] labels = new int[0];
    private int color = -1;

    AbstractTreeMapNode root;
    private ColorMap<Color> colorMap;
    private final Rectangle2D.Double laidOut = new Rectangle2D.Double();

    /** The stand-in checks no key: the treemap works the same with or without one. */
    public static void setLicenseKey(String name, String key) {
    }

    public DefaultTreeMapModel getModel() {
        return model;
    }

    public void setModel(DefaultTreeMapModel model) {
        DefaultTreeMapModel old = this.model;
        this.model = model;
        modelChanged(old, model);
        rebuild();
    }

    public void setGroupBy(int[] columns) {
        groupBy = columns.clone();
        rebuild();
    }

    public void setSize(int column) {
        size = column;
        rebuild();
    }

    public void setLabels(int[] columns) {
        labels = columns.clone();
        rebuild();
    }

    public void setColor(int column) {
        color = column;
        rebuild();
    }

    /** Called when the model is replaced, before the treemap is rebuilt. */
    protected abstract void modelChanged(DefaultTreeMapModel oldModel, DefaultTreeMapModel newModel);

    /** Called when the treemap must be drawn again. */
    protected abstract void repaintTreeMap();

    private Object column(int index) {
        return index >= 0 && index < model.dataFrame.getColumnCount() ? model.dataFrame.getColumnKey(index) : null;
    }

    private Object value(Object row, Object column) {
        return column != null ? model.dataFrame.getValueAt(row, column) : null;
    }

    private void rebuild() {
        root = null;
        if (model != null) {
            root = new AbstractTreeMapNode(null, false) {};
            Map<List<Object>, AbstractTreeMapNode> groups = new HashMap<>();
            Object sizeColumn = column(size);
            List<Object> colorValues = new ArrayList<>();
            for (Object row : model.dataFrame.getRowIndex()) {
                AbstractTreeMapNode parent = root;
                List<Object> path = new ArrayList<>();
                for (int g : groupBy) {
                    if (column(g) == null) {
                        continue;
                    }
                    Object key = value(row, column(g));
                    path.add(key);
                    AbstractTreeMapNode group = groups.get(path);
                    if (group == null) {
                        group = new AbstractTreeMapNode(key, false) {};
                        groups.put(new ArrayList<>(path), group);
                        parent.children.add(group);
                    }
                    parent = group;
                }
                AbstractTreeMapNode leaf = model.createLeafNode(row);
                Object value = value(row, sizeColumn);
                leaf.size = value instanceof Number && ((Number) value).doubleValue() > 0 ? ((Number) value).doubleValue() : 0;
                parent.children.add(leaf);
                colorValues.add(value(row, column(color)));
            }
            sum(root);
            colorMap = model.colorMapFactory.createColorMap(colorValues);
        }
        laidOut.setRect(0, 0, 0, 0);
        repaintTreeMap();
    }

    private static double sum(AbstractTreeMapNode node) {
        if (!node.leaf) {
            node.size = 0;
            for (AbstractTreeMapNode child : node.children) {
                node.size += sum(child);
            }
            node.children.sort((a, b) -> Double.compare(b.size, a.size));
        }
        return node.size;
    }

    /** Lays the treemap out in a surface of the given size, unless it already is. */
    protected void layout(int width, int height) {
        if (root != null && (laidOut.width != width || laidOut.height != height)) {
            laidOut.setRect(0, 0, width, height);
            layout(root, laidOut);
        }
    }

    private void layout(AbstractTreeMapNode node, Rectangle2D r) {
        node.bounds.setRect(r);
        if (!node.leaf) {
            Rectangle2D.Double inner = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            if (node != root) {
                // A group keeps a border and, when there is room, a header for its name.
                int header = r.getHeight() > 3 * HEADER ? HEADER : BORDER;
                inner.setRect(r.getX() + BORDER, r.getY() + header, Math.max(0, r.getWidth() - 2 * BORDER), Math.max(0, r.getHeight() - header - BORDER));
            }
            squarify(node.children, inner);
            for (AbstractTreeMapNode child : node.children) {
                layout(child, child.bounds);
            }
        }
    }

    /**
     * Squarified layout: the nodes, largest first, fill the rectangle in strips along its shorter
     * side; a strip takes nodes while that makes its worst aspect ratio no worse. Each node's area
     * is its share of the sizes.
     */
    static void squarify(List<AbstractTreeMapNode> nodes, Rectangle2D r) {
        double total = 0;
        for (AbstractTreeMapNode node : nodes) {
            node.bounds.setRect(r.getX(), r.getY(), 0, 0);
            total += node.size;
        }
        double x = r.getX();
        double y = r.getY();
        double w = r.getWidth();
        double h = r.getHeight();
        if (total <= 0 || w <= 0 || h <= 0) {
            return;
        }
        double scale = w * h / total;
        int start = 0;
        while (start < nodes.size() && nodes.get(start).size > 0) {
            double side = Math.min(w, h);
            int end = start;
            double rowArea = 0;
            double worst = Double.POSITIVE_INFINITY;
            while (end < nodes.size() && nodes.get(end).size > 0) {
                double area = rowArea + nodes.get(end).size * scale;
                double largest = nodes.get(start).size * scale;
                double smallest = nodes.get(end).size * scale;
                double ratio = Math.max(side * side * largest / (area * area), area * area / (side * side * smallest));
                if (end > start && ratio > worst) {
                    break;
                }
                rowArea = area;
                worst = ratio;
                end++;
            }
            double thickness = rowArea / side;
            double offset = 0;
            for (int i = start; i < end; i++) {
                double length = nodes.get(i).size * scale / thickness;
                if (w >= h) {
                    nodes.get(i).bounds.setRect(x, y + offset, thickness, length);
                } else {
                    nodes.get(i).bounds.setRect(x + offset, y, length, thickness);
                }
                offset += length;
            }
            if (w >= h) {
                x += thickness;
                w -= thickness;
            } else {
                y += thickness;
                h -= thickness;
            }
            start = end;
        }
    }

    /** The leaf under the point of a surface of the given size, or null. */
    protected AbstractTreeMapNode getLeafAt(int width, int height, double x, double y) {
        layout(width, height);
        AbstractTreeMapNode node = root;
        while (node != null && !node.leaf) {
            AbstractTreeMapNode parent = node;
            node = null;
            for (AbstractTreeMapNode child : parent.children) {
                if (child.size > 0 && child.bounds.contains(x, y)) {
                    node = child;
                }
            }
        }
        return node;
    }

    /** Draws the treemap on a surface of the given size. */
    protected void paintTreeMap(Graphics2D g, int width, int height) {
        layout(width, height);
        if (root != null) {
            g.setFont(g.getFont().deriveFont(Font.PLAIN, 11f));
            paint(g, root);
        }
    }

    private void paint(Graphics2D g, AbstractTreeMapNode node) {
        Rectangle2D b = node.bounds;
        if (node.size <= 0 || b.getWidth() < 1 || b.getHeight() < 1) {
            return;
        }
        if (!node.leaf) {
            if (node != root) {
                g.setColor(new Color(225, 225, 225));
                g.fill(b);
                drawLabel(g, String.valueOf(node.key), b, b.getY() + 12, Color.black);
            }
            for (AbstractTreeMapNode child : node.children) {
                paint(g, child);
            }
            if (node != root) {
                g.setColor(Color.gray);
                g.draw(b);
            }
            return;
        }
        CPColor<Color> fill = colorMap.getColor(value(node.key, column(color)));
        if (fill == null) {
            fill = model.factory.getGray();
        }
        g.setColor(fill.getNativeColor());
        g.fill(b);
        boolean probed = node.equals(model.getProbing().getSelected());
        if (probed) {
            g.setColor(new Color(255, 255, 255, 120));
            g.fill(b);
        }
        StringJoiner label = new StringJoiner(", ");
        for (int l : labels) {
            if (column(l) != null) {
                label.add(String.valueOf(value(node.key, column(l))));
            }
        }
        drawLabel(g, label.toString(), b, b.getCenterY() + 4, fill.lum() > 0.5 || probed ? Color.black : Color.white);
        g.setColor(Color.darkGray);
        g.draw(b);
        if (model.getSelection().isSelected(node) || probed) {
            g.setColor(probed ? Color.black : new Color(0, 70, 230));
            g.setStroke(new BasicStroke(3));
            g.draw(new Rectangle2D.Double(b.getX() + 1.5, b.getY() + 1.5, b.getWidth() - 3, b.getHeight() - 3));
            g.setStroke(new BasicStroke(1));
        }
    }

    private static void drawLabel(Graphics2D g, String text, Rectangle2D b, double baseline, Color color) {
        FontMetrics metrics = g.getFontMetrics();
        if (text.isEmpty() || b.getHeight() < metrics.getHeight()) {
            return;
        }
        Shape clip = g.getClip();
        g.clip(b);
        g.setColor(color);
        g.drawString(text, (float) (b.getX() + Math.max(3, (b.getWidth() - metrics.stringWidth(text)) / 2)), (float) baseline);
        g.setClip(clip);
    }
}
