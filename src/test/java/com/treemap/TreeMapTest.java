/*
 * Drives a SwingTreeMap end to end. treeMap() writes each (from, to, size) flow into a table, sets
 * the grouping, size, label and colour columns, and lays the map out at 600 by 400. leaf() finds
 * the node drawn for a row, and mouse() sends events to that node's centre. The tests check leaf
 * areas and shapes against the sizes, then grouping, probing and selection.
 */
package com.treemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.TableModelDataFrame;
import com.daltevex.helper.SwingHelper;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.treemap.swing.SwingTreeMap;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** The TreeMap frame: a squarified treemap of the rows, and probing and selection of their leaves. */
class TreeMapTest {

    /** Made as the data view makes it, so that a row index finds its leaf. */
    static class RowTreeMapModel extends DefaultTreeMapModel {
        RowTreeMapModel(DefaultTableModel table) {
            super(new TableModelDataFrame(table), SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        }

        /**
         * Only forwards to the superclass. The tests use it to build the node a row stands for,
         * and compare that node by equals with the probed and selected ones.
         */
        @Override
        public AbstractTreeMapNode createLeafNode(Object row) {
            return super.createLeafNode(row);
        }
    }

    static SwingTreeMap treeMap(int[] groupBy, Object[]... flows) {
        DefaultTableModel table = new DefaultTableModel(new Object[]{"a", "from", "b", "to", "c", "size"}, 0);
        for (Object[] flow : flows) {
            // Columns 0, 2 and 4 stay null, so from, to and size sit at indices 1, 3 and 5, the
            // numbers the setters below use.
            table.addRow(new Object[]{null, flow[0], null, flow[1], null, flow[2]});
        }
        SwingTreeMap treeMap = new SwingTreeMap();
        treeMap.setModel(new RowTreeMapModel(table));
        // The data view's columns: grouped by from, sized by size, labelled by to, coloured by a column it lacks.
        treeMap.setGroupBy(groupBy);
        treeMap.setSize(5);
        treeMap.setLabels(new int[]{3});
        treeMap.setColor(8);
        // The component gets the same size as the layout, so painting and mouse coordinates match
        // the leaf bounds.
        treeMap.getNativeComponent().setSize(600, 400);
        treeMap.layout(600, 400);
        return treeMap;
    }

    static AbstractTreeMapNode root(AbstractTreeMap treeMap) {
        return treeMap.root;
    }

    /**
     * Searches depth first and gives the first leaf whose key equals the row, or null. The int is
     * boxed to Integer, so a key of another number type never matches.
     */
    static AbstractTreeMapNode leaf(AbstractTreeMapNode node, int row) {
        if (node.leaf) {
            return node.key.equals(row) ? node : null;
        }
        for (AbstractTreeMapNode child : node.children) {
            AbstractTreeMapNode found = leaf(child, row);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void mouse(SwingTreeMap treeMap, int id, int modifiers, AbstractTreeMapNode leaf) {
        JComponent component = treeMap.getNativeComponent();
        Rectangle2D b = leaf.bounds;
        // The centre is cut to whole pixels. dispatchEvent hands the event to the component on
        // this thread, so the next assertion already sees its effect.
        component.dispatchEvent(new MouseEvent(component, id, 0, modifiers, (int) b.getCenterX(), (int) b.getCenterY(), 1, false));
    }

    @Test
    void squarifiedLeavesTakeAreasInProportionToTheirSizes() {
        // The sizes sum to 24, so row 0 should cover 6/24 of 240000, that is 60000 square pixels;
        // "n/a" is not an Integer and counts as 0.
        Object[][] flows = {{"A", "B", 6}, {"A", "C", 6}, {"A", "D", 4}, {"A", "E", 3}, {"A", "F", 2}, {"A", "G", 2}, {"A", "H", 1}, {"A", "I", "n/a"}};
        SwingTreeMap treeMap = treeMap(new int[0], flows);
        Rectangle2D whole = new Rectangle2D.Double(0, 0, 600, 400);
        for (int row = 0; row < flows.length; row++) {
            Rectangle2D b = leaf(root(treeMap), row).bounds;
            double size = flows[row][2] instanceof Integer ? (Integer) flows[row][2] : 0;
            assertEquals(size / 24 * 600 * 400, b.getWidth() * b.getHeight(), 1e-6);
            // Only leaves with area are checked for lying inside the map, being less than three
            // times as long as wide, and not overlapping earlier leaves.
            if (size > 0) {
                assertTrue(whole.contains(b), b.toString());
                assertTrue(Math.max(b.getWidth() / b.getHeight(), b.getHeight() / b.getWidth()) < 3, b.toString());
                for (int other = 0; other < row; other++) {
                    Rectangle2D overlap = b.createIntersection(leaf(root(treeMap), other).bounds);
                    // Neighbours share an edge, whose intersection has no area; the tolerance
                    // allows for rounding.
                    assertTrue(overlap.isEmpty() || overlap.getWidth() * overlap.getHeight() < 1e-6);
                }
            }
        }
    }

    @Test
    void probingAndSelectionReachTheLeavesOfTheirRows() {
        // Grouping by column 1 puts rows 0 and 2 under one Germany node, and rows 1 and 3 under
        // Spain and Japan.
        SwingTreeMap treeMap = treeMap(new int[]{1}, new Object[]{"Germany", "France", 9}, new Object[]{"Spain", "Italy", 4},
                new Object[]{"Germany", "Spain", 6}, new Object[]{"Japan", "Australia", 8});
        RowTreeMapModel model = (RowTreeMapModel) treeMap.getModel();
        AbstractTreeMapNode germany = root(treeMap).children.get(0);
        assertEquals("Germany", germany.key);
        assertTrue(germany.bounds.contains(leaf(root(treeMap), 2).bounds));

        // A row probed in the data view shows on its leaf.
        BufferedImage before = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // The map is painted before and after row 2 is probed, to compare one pixel 8 pixels in
        // from the top-left corner of that row's leaf.
        treeMap.getNativeComponent().paint(before.createGraphics());
        model.getProbing().setSelected(model.createLeafNode(2));
        BufferedImage after = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        treeMap.getNativeComponent().paint(after.createGraphics());
        Rectangle2D b = leaf(root(treeMap), 2).bounds;
        assertNotEquals(before.getRGB((int) b.getX() + 8, (int) b.getY() + 8), after.getRGB((int) b.getX() + 8, (int) b.getY() + 8));

        // Hovering over the leaf of row 3 makes it the probed node.
        mouse(treeMap, MouseEvent.MOUSE_MOVED, 0, leaf(root(treeMap), 3));
        assertEquals(model.createLeafNode(3), model.getProbing().getSelected());
        mouse(treeMap, MouseEvent.MOUSE_PRESSED, 0, leaf(root(treeMap), 0));
        // A plain press selects row 0 alone; a press with the multiple-selection key then adds row
        // 1.
        mouse(treeMap, MouseEvent.MOUSE_PRESSED, SwingHelper.getMultipleSelectionKey(), leaf(root(treeMap), 1));
        assertEquals(Set.of(model.createLeafNode(0), model.createLeafNode(1)), model.getSelection().getSelectedSet());
        // Pressing row 0 again with that key takes it out of the selection.
        mouse(treeMap, MouseEvent.MOUSE_PRESSED, SwingHelper.getMultipleSelectionKey(), leaf(root(treeMap), 0));
        assertEquals(Set.of(model.createLeafNode(1)), model.getSelection().getSelectedSet());
        // A plain press replaces the whole selection with row 3.
        mouse(treeMap, MouseEvent.MOUSE_PRESSED, 0, leaf(root(treeMap), 3));
        assertEquals(Set.of(model.createLeafNode(3)), model.getSelection().getSelectedSet());
    }
}
