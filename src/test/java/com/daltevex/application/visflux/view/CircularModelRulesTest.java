/*
 * Tests DefaultCircularModel and DefaultCircularView on small tables built by model, which puts
 * each flow's from, to and size into columns 1, 3 and 5 with nulls between them. node finds a node
 * by its toString name. Arc sizing, node sharing, link order around a source, nearest-row lookup
 * and mouse handling are each checked with worked numbers. NetworkViewTest and
 * ThreeDCircularViewTest build their models through model as well.
 */
package com.daltevex.application.visflux.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.table.Row;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.helper.SwingHelper;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** The rules the circular diagram rests on, with the default columns 1 (from), 3 (to) and 5 (size). */
class CircularModelRulesTest {

    static DefaultCircularModel model(Object[]... flows) {
        DefaultTableModel table = new DefaultTableModel(new Object[]{"a", "from", "b", "to", "c", "size"}, 0);
        for (Object[] flow : flows) {
            table.addRow(new Object[]{null, flow[0], null, flow[1], null, flow[2]});
        }
        // The selections and the filter start empty, so no row is selected or filtered out.
        return new DefaultCircularModel(table, new SimpleSingleSelection<>(), new SimpleSelection<>(), new SimpleFilter<>());
    }

    static Node node(CircularModel model, String name) {
        // Fails with NoSuchElementException when no node has that name.
        return model.getNodes().stream().filter(n -> n.toString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void arcsAreProportionalToOutgoingSizeWithHalfDegreePadding() {
        // Outgoing sizes 10, 30, 0 and 60 total 100. The three nonzero nodes each take 0.5 degrees
        // of padding, which leaves 358.5, so A gets 35.85, B 107.55 and D 215.1. Each arc starts
        // 0.5 after the previous one ends: 35.85 + 0.5 = 36.35, and 36.35 + 107.55 + 0.5 = 144.4.
        CircularModel model = model(new Object[]{"A", "B", 10}, new Object[]{"B", "C", 30}, new Object[]{"C", "D", 0}, new Object[]{"D", "A", 60});
        assertChord(0, 35.85, model.getChord(node(model, "A")));
        assertChord(36.35, 107.55, model.getChord(node(model, "B")));
        // C sends 0, so it has no arc and takes no padding.
        assertNull(model.getChord(node(model, "C")));
        assertChord(144.4, 215.1, model.getChord(node(model, "D")));
        // The link slice fills its source arc, so the ribbon starts where the arc does.
        assertChord(144.4, 215.1, model.getChord(node(model, "D"), node(model, "A")));
    }

    @Test
    void nodesAreSharedBetweenSourceAndTarget() {
        // The "n/a" size is not numeric: the B to C link still exists but adds nothing, so B's
        // size is just 2.5.
        CircularModel model = model(new Object[]{"A", "B", 1.5}, new Object[]{"B", "A", 2.5}, new Object[]{"B", "C", "n/a"});
        // C appears only as a target yet is still a node, and nodes are listed in order of first
        // appearance.
        assertEquals("[A, B, C]", model.getNodes().toString());
        assertEquals(2, model.getLinks(node(model, "B")).size());
        assertEquals(2.5, model.getNodeSize(node(model, "B")));
        // C sends nothing, so it has no outgoing links.
        assertEquals(0, model.getLinks(node(model, "C")).size());
    }

    @Test
    void linksAreSortedAroundTheSourceMidpoint() throws Exception {
        DefaultCircularModel model = model(new Object[]{"S", "T120", 1}, new Object[]{"S", "T260", 1}, new Object[]{"S", "T350", 1}, new Object[]{"S", "T60", 1});
        Map<Node, Chord> chords = new HashMap<>();
        for (Node node : model.getNodes()) {
            // Each chord is 2 degrees wide and centred on the number in the node's name, or on 90
            // for S.
            double middle = node.toString().equals("S") ? 90 : Double.parseDouble(node.toString().substring(1));
            chords.put(node, new Chord(middle - 1, 2));
        }
        Field nodeChord = DefaultCircularModel.class.getDeclaredField("nodeChord");
        nodeChord.setAccessible(true);
        // Overwriting the private nodeChord map makes sortLinks use these placed chords instead of
        // ones computed from sizes.
        nodeChord.set(model, chords);

        model.sortLinks();

        List<String> targets = new ArrayList<>();
        for (Link link : model.getLinks(node(model, "S"))) {
            targets.add(link.getTo().toString());
        }
        // Going clockwise from S's midpoint at 90, the targets lie 30 (T60), 100 (T350), 190
        // (T260) and 330 (T120) degrees away, which gives this order.
        assertEquals(List.of("T60", "T350", "T260", "T120"), targets);
    }

    @Test
    void closestRowIsTheNearestRibbon() {
        // Ribbons are drawn only between two nodes that send to each other; a point on a node's
        // arc is nearest to the ribbon of that node's own row.
        DefaultCircularModel model = model(new Object[]{"A", "B", 10}, new Object[]{"B", "A", 30}, new Object[]{"C", "D", 20}, new Object[]{"D", "C", 40});
        // The size is set before the model so that the chords are laid out on a 400 by 400 area
        // centred at (200, 200).
        DefaultCircularView view = new DefaultCircularView();
        view.setSize(400, 400);
        view.setModel(model);
        assertEquals(0, closestRowOnArc(view, model, "A"));
        assertEquals(1, closestRowOnArc(view, model, "B"));
        assertEquals(2, closestRowOnArc(view, model, "C"));
        assertEquals(3, closestRowOnArc(view, model, "D"));
    }

    @Test
    void mouseEventsWithoutAModelDoNothingAndADragWithTheKeyKeepsThePressMode() {
        DefaultCircularView view = new DefaultCircularView();
        view.setSize(400, 400);
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_EXITED}) {
            // Without a model, presses, moves, drags and exits must all pass without throwing.
            view.dispatchEvent(new MouseEvent(view, id, 0, 0, 200, 40, 1, false));
        }
        DefaultCircularModel model = model(new Object[]{"A", "B", 10}, new Object[]{"B", "A", 30});
        view.setModel(model);
        Chord chord = model.getChord(node(model, "A"));
        double angle = Math.toRadians(chord.getStartAngle() + chord.getExtent() / 2);
        // A point 150 pixels from the centre at the middle of A's arc; y is subtracted because
        // screen y grows downward.
        int x = (int) (200 + 150 * Math.cos(angle));
        int y = (int) (200 - 150 * Math.sin(angle));
        // The row is read before the press, so the check below compares against the row the press
        // hits.
        Row row = view.getClosestRow(x, y);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, SwingHelper.getMultipleSelectionKey(), x, y, 1, false));
        for (int i = 0; i < 2; i++) {
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, SwingHelper.getMultipleSelectionKey(), x, y, 1, false));
            // Both drags, with the multiple-selection key still held, must leave the row selected
            // rather than toggle it back.
            assertTrue(model.getSelection().isSelected(row));
        }
    }

    /** The row nearest to the middle of the chord across the node's arc; radius 160 around (200, 200). */
    static int closestRowOnArc(DefaultCircularView view, CircularModel model, String name) {
        Chord chord = model.getChord(node(model, name));
        double angle = Math.toRadians(chord.getStartAngle() + chord.getExtent() / 2);
        // Scaling the radius by the cosine of half the extent gives the midpoint of the straight
        // line joining the arc's ends; for an extent of 60 that is 160 * cos 30, about 138.6.
        double half = Math.cos(Math.toRadians(chord.getExtent() / 2));
        Row row = view.getClosestRow((int) (200 + 160 * half * Math.cos(angle)), (int) (200 - 160 * half * Math.sin(angle)));
        return row.getRow();
    }

    static void assertChord(double start, double extent, Chord chord) {
        assertEquals(start, chord.getStartAngle(), 1e-9);
        // The tolerance of 1e-9 absorbs floating-point rounding in the angle sums.
        assertEquals(extent, chord.getExtent(), 1e-9);
    }
}
