/*
 * Starts the NetworkView layout with a mouse press on its embedded MapView and waits until the
 * node positions stop changing. It then compares distance ratios with what the chords imply.
 * layOut samples the positions after each paint. The settled points are indexed in model node
 * order, so indexes 0, 1 and 2 are A, B and C.
 */
package com.daltevex.application.visflux.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.mds.swing.MapView;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A press in the network view lays the nodes out so that their distances follow the chords. */
class NetworkViewTest {

    /** The nodes' pixel positions once the layout that a press starts has settled. */
    static int[][] layOut(CircularModel model) throws InterruptedException {
        NetworkView view = new NetworkView();
        view.setModel(model);
        view.setSize(500, 500);
        // doLayout runs after setSize so that the map child has its size before the press.
        view.doLayout();
        MapView map = (MapView) view.getComponent(0);
        // A plain press at (10, 10) with no modifiers is what starts the layout.
        map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
        int[][] previous = null;
        for (int wait = 0; wait < 50; wait++) {
            // Up to 50 waits of 200 ms, about ten seconds, before giving up.
            Thread.sleep(200);
            // Painting into a throwaway image refreshes the positions that getX and getY report.
            map.paint(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB).createGraphics());
            int[][] points = new int[model.getNodes().size()][];
            for (int i = 0; i < points.length; i++) {
                points[i] = new int[]{map.getX(i), map.getY(i)};
            }
            // The first round compares against null, so at least two samples are always taken.
            if (Arrays.deepEquals(points, previous)) {
                return points;
            }
            previous = points;
        }
        throw new AssertionError("the layout did not settle");
    }

    static double distance(int[][] points, int a, int b) {
        return Math.hypot(points[a][0] - points[b][0], points[a][1] - points[b][1]);
    }

    @Test
    void aPressLaysTheNodesOutAtTheirChordExtents() throws Exception {
        // Chord extents: A-B 79.78, A-C 119.67, B-C 159.56 degrees, a triangle of sides 2:3:4.
        int[][] points = layOut(CircularModelRulesTest.model(new Object[]{"A", "B", 2}, new Object[]{"A", "C", 3}, new Object[]{"B", "C", 4}));
        double ab = distance(points, 0, 1);
        // Ratios to A-B keep the test free of the absolute scale; 0.04 allows for the layout
        // stopping short of exact.
        assertEquals(1.5, distance(points, 0, 2) / ab, 0.04);
        assertEquals(2.0, distance(points, 1, 2) / ab, 0.04);
    }

    @Test
    void nodesWithoutALinkArePushedApartToTheMeanLinkLength() throws Exception {
        // A and C share no chord (NaN both ways): no spring joins them, but they do not come closer
        // than the mean link length.
        int[][] points = layOut(CircularModelRulesTest.model(new Object[]{"A", "B", 1}, new Object[]{"B", "C", 1}));
        double ab = distance(points, 0, 1);
        assertEquals(1.0, distance(points, 1, 2) / ab, 0.04);
        // Only a lower bound is checked: A and C may end farther apart, but not noticeably closer
        // than one link length.
        assertTrue(distance(points, 0, 2) / ab > 0.96, "A-C " + distance(points, 0, 2) + ", A-B " + ab);
    }

    @Test
    void aSecondSmallerModelReplacesTheMapAndPaints() {
        // Reload sets the model again: the map of the earlier, larger model must not stay behind.
        NetworkView view = new NetworkView();
        view.setModel(CircularModelRulesTest.model(new Object[]{"A", "B", 1}, new Object[]{"B", "C", 1}, new Object[]{"C", "D", 1}));
        view.setModel(CircularModelRulesTest.model(new Object[]{"A", "B", 1}));
        view.setSize(500, 500);
        view.doLayout();
        // Only one map child may remain after the second model is set.
        assertEquals(1, view.getComponentCount());
        // Painting must complete with two nodes where the earlier map held four.
        view.paint(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB).createGraphics());
    }
}
