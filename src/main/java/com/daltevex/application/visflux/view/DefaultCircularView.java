/*
 * Draws a circular diagram of a CircularModel. Each node is an arc on a circle centred in the
 * component. Each link is a translucent gray ribbon joining the angular spans of two chords,
 * either straight or curved through the centre, depending on the model's rendering. Ribbon shapes
 * are cached by source and target node, and the cache is cleared whenever the size, the model or
 * its circular data change. Presses and drags select the row of the ribbon nearest the pointer,
 * pointer motion sets the model's probing, and selection, probing and filter events trigger
 * repaints.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.helper.SwingHelper;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.QuadCurve2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DefaultCircularView extends CircularView {

    private CircularModel model;
    /**
     * Cache from source node to target node to the filled ribbon in screen coordinates. The points
     * come from computePoint, which depends on the component size, so every size, model or chord
     * change must clear this map.
     */
    private Map<Node, Map<Node, Shape>> shapes;

    /**
     * Set on a press and read during drags with the multiple-selection key, so a drag across
     * several ribbons selects them all or deselects them all, as the press chose.
     */
    private boolean isSelectionMode = true;

    private CircularListener circularListener = new CircularListener() {
        public void circularChanged() {
            // Ribbons are built from the model's chord angles, so cached shapes become stale when
            // the circular data change.
            shapes.clear();
            repaint();
        }
    };

    private final SingleSelectionListener<Row> probingListener = new SingleSelectionListener<Row>() {
        public void selectionChanged(SingleSelectionEvent<Row> rowSingleSelectionEvent) {
            System.out.println(rowSingleSelectionEvent.getCurrentSelection());
            repaint();
        }
    };

    private final SelectionListener<Row> selectionListener = new SelectionListener<Row>() {
        public void selectionChanged(SelectionEvent<Row> rowSelectionEvent) {
            repaint();
        }
    };

    private final FilterListener<Row> filterListener = new FilterListener<Row>() {
        public void filterChanged(FilterEvent<Row> rowFilterEvent) {
            repaint();
        }
    };

    public DefaultCircularView() {
        this.shapes = new HashMap<Node, Map<Node, Shape>>();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // Taking focus on a press lets the keyboard shortcuts registered below fire, since
                // they need this component or a descendant to hold focus.
                requestFocus();
                if (getModel() == null) {
                    return;
                }

                // There is no distance limit: any press selects the nearest ribbon's row. The
                // result is null only when no ribbon shape exists, and then the selection is
                // cleared.
                Row bestrow = getClosestRow(event.getX(), event.getY());
                if (bestrow != null) {
                    if (!SwingHelper.isMultipleSelectionKey(event)) {
                        // Without the modifier, the selection is replaced only when the row is not
                        // selected or other rows are selected too. Pressing the row that is
                        // already the sole selection leaves the selection unchanged.
                        if (!getModel().getSelection().isSelected(bestrow) || getModel().getSelection().getSelectedCount() > 1) {
                            getModel().getSelection().clearSelection();
                            getModel().getSelection().setSelected(bestrow);
                            // Records whether the row ended up selected, so later drags without
                            // the modifier keep using the same state.
                            setSelectionMode(getModel().getSelection().isSelected(bestrow));
                        }
                    } else {
                        // With the modifier, the press toggles the row and stores the new state as
                        // the mode for the rest of the drag.
                        setSelectionMode(!getModel().getSelection().isSelected(bestrow));
                        if (isSelectionMode()) {
                            getModel().getSelection().setSelectedState(bestrow, true);
                        } else {
                            getModel().getSelection().setSelectedState(bestrow, false);
                        }
                    }
                } else {
                    getModel().getSelection().clearSelection();
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (getModel() == null) {
                    return;
                }
                // Leaving the component removes the hover highlight, because no row is under the
                // pointer any more.
                getModel().getProbing().clearSelection();
            }
        });

        addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent event) {
                // Dragging probes the nearest row and applies the same rules as a press on every
                // motion event, except that with the multiple-selection key each row takes the
                // state the press chose.
                if (getModel() == null) {
                    return;
                }
                Row bestrow = getClosestRow(event.getX(), event.getY());
                // The probed row may be null when no ribbon shape exists; it is then set to null.
                getModel().getProbing().setSelected(bestrow);

                if (bestrow != null) {
                    if (!SwingHelper.isMultipleSelectionKey(event)) {
                        if (!getModel().getSelection().isSelected(bestrow) || getModel().getSelection().getSelectedCount() > 1) {
                            getModel().getSelection().clearSelection();
                            getModel().getSelection().setSelected(bestrow);
                            setSelectionMode(getModel().getSelection().isSelected(bestrow));
                        }
                    } else {
                        if (isSelectionMode()) {
                            getModel().getSelection().setSelectedState(bestrow, true);
                        } else {
                            getModel().getSelection().setSelectedState(bestrow, false);
                        }
                    }
                } else {
                    getModel().getSelection().clearSelection();
                }
            }

            @Override
            public void mouseMoved(MouseEvent event) {
                if (getModel() == null) {
                    return;
                }
                Row row = getClosestRow(event.getX(), event.getY());
                // Hovering only changes probing and never the selection. The probingListener then
                // repaints.
                getModel().getProbing().setSelected(row);
            }
        });

        // These shortcuts use the same modifier as multiple selection, from SwingHelper. R
        // repaints, C clears the shape cache and repaints, and B toggles the timing display.
        registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                System.err.println("Repaint");
                repaint();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_R, SwingHelper.getMultipleSelectionKey()), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                System.err.println("Clearing cache");
                shapes.clear();
                repaint();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_C, SwingHelper.getMultipleSelectionKey()), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setShowTiming(!isShowTiming());
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_B, SwingHelper.getMultipleSelectionKey()), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Shapes hold absolute pixel positions computed from the old width and height, so
                // they must be rebuilt after a resize.
                shapes.clear();
                repaint();
            }
            @Override
            public void componentMoved(ComponentEvent e) {}
            @Override
            public void componentShown(ComponentEvent e) {}
            @Override
            public void componentHidden(ComponentEvent e) {}
        });
    }

    public void setModel(CircularModel model) {
        // Listeners move from the old model to the new one, so events from a replaced model no
        // longer repaint this view.
        if (this.model != null) {
            this.model.getProbing().removeSingleSelectionListener(probingListener);
            this.model.getSelection().removeSelectionListener(selectionListener);
            this.model.getFilter().removeFilterListener(filterListener);
            this.model.removeCircularListener(circularListener);
        }

        this.model = model;

        if (this.model != null) {
            this.model.getProbing().addSingleSelectionListener(probingListener);
            this.model.getSelection().addSelectionListener(selectionListener);
            this.model.getFilter().addFilterListener(filterListener);
            this.model.addCircularListener(circularListener);
        }

        // Cached shapes came from the previous model's chords and are discarded even when the same
        // model is set again.
        shapes.clear();

        repaint();
    }

    public CircularModel getModel() {
        return model;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (model != null) {
            Graphics2D g2 = (Graphics2D) g;

            // Draw transfers.
            Composite composite = g2.getComposite();
            // Ribbons are drawn at half opacity first, so overlapping ribbons stay visible and the
            // opaque node arcs drawn afterwards sit on top of them.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            drawTransfers(g, model.getNodes());
            // Restoring the saved composite keeps the node arcs, and anything painted later with
            // this Graphics, fully opaque.
            g2.setComposite(composite);

            // Draw nodes.
            drawNodes(g, model.getNodes());
        }
    }

    private void drawNodes(Graphics g, Iterable<Node> nodes) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.black);

        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        double screenRadius = getRadius();

        for (Node node : nodes) {
            Chord chord = model.getChord(node);
            if (chord != null) {
                Arc2D arc = new Arc2D.Double();
                // Angles are in degrees, as Arc2D expects, so the arc spans the node's chord from
                // its start angle over its extent on the same circle that computePoint uses.
                arc.setArcByCenter(centerX, centerY, screenRadius, chord.getStartAngle(), chord.getExtent(), Arc2D.OPEN);

                // The stroke scales with the circle: for a radius of 80, nodeWidth is 4 and the
                // arc line is 1.2 pixels wide.
                float nodeWidth = ((float) screenRadius) * 0.05f;
                float nodeLineWidth = 0.3f * nodeWidth;
                g2.setStroke(new BasicStroke(nodeLineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                g2.draw(arc);
            }
        }
    }

    private void drawTransfers(Graphics g, Iterable<Node> nodes) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int controlX = getWidth() / 2;
        int controlY = getHeight() / 2;
        Point controlPoint = new Point(controlX, controlY);

        for (Node from : nodes) {
            final Color color = Color.gray;
            // A node without links yields null here and is skipped.
            final Iterable<Link> links = model.getLinks(from);
            if (links != null) {
                for (Link link : links) {
                    Node to = link.getTo();
                    double size = model.getLinkSize(link);
                    drawLinks(g2, from, to, size, color, controlPoint);
                }
            }
        }
    }

    private void drawLinks(Graphics2D g2, Node from, Node to, double size, Color color, Point controlPoint) {
        // The ribbon comes from getShape, so it may be served from the cache, and it is null when
        // both chord spans collapse to a single pixel.
        Shape shape = getShape(from, to);
        if (shape != null) {
            g2.setColor(color);

            float lineWidth = 1f;
            g2.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2.fill(shape);
        }
    }

    private Shape getShape(Node from, Node to) {
        Shape result = null;
        // getChord(from, to) gives the part of the source arc used by this link, and getChord(to,
        // from) gives the matching part of the target arc. A ribbon needs both.
        Chord fromChord = model.getChord(from, to);
        if (fromChord != null) {
            Chord toChord = model.getChord(to, from);
            switch (model.getRendering()) {
                case Straight: {
                    if (toChord != null) {
                        // The cache is only read when the stored shape is non-null, so a
                        // degenerate pair is recomputed on every call.
                        Map<Node, Shape> shapeMap = this.shapes.get(from);
                        if (shapeMap != null && shapeMap.get(to) != null) {
                            result = shapeMap.get(to);
                        } else {
                            GeneralPath path = new GeneralPath();
                            Point f1 = computePoint(fromChord.getStartAngle());
                            Point f2 = computePoint(fromChord.getStartAngle() + fromChord.getExtent());
                            Point t1 = computePoint(toChord.getStartAngle());
                            Point t2 = computePoint(toChord.getStartAngle() + toChord.getExtent());

                            // Points have integer coordinates, so a squared distance above 0.5
                            // means the two ends of a span fall on different pixels. A ribbon is
                            // built when at least one of the two spans is wider than a pixel.
                            if (f1.distanceSq(f2) > 0.5 || t1.distanceSq(t2) > 0.5) {
                                // Twisted order f1, f2, t2, t1 joins f2 to t2 and t1 back to f1.
                                // The plain order f1, f2, t1, t2 joins f2 to t1 and t2 back to f1,
                                // which crosses the ribbon the other way.
                                if (model.isTwisted()) {
                                    path.moveTo(f1.getX(), f1.getY());
                                    path.lineTo(f2.getX(), f2.getY());
                                    path.lineTo(t2.getX(), t2.getY());
                                    path.lineTo(t1.getX(), t1.getY());
                                } else {
                                    path.moveTo(f1.getX(), f1.getY());
                                    path.lineTo(f2.getX(), f2.getY());
                                    path.lineTo(t1.getX(), t1.getY());
                                    path.lineTo(t2.getX(), t2.getY());
                                }
                                path.closePath();

                                result = path;

                                if (shapeMap == null) {
                                    shapeMap = new HashMap<Node, Shape>();
                                    shapes.put(from, shapeMap);
                                }
                                shapeMap.put(to, result);
                            }
                        }

                        // This returns from inside the case, so the break below runs only when the
                        // target chord is missing.
                        return result;
                    }

                    break;
                }

                case Curved: {
                    if (toChord != null) {
                        Map<Node, Shape> shapeMap = this.shapes.get(from);
                        if (shapeMap != null && shapeMap.get(to) != null) {
                            result = shapeMap.get(to);
                        } else {
                            GeneralPath path = new GeneralPath();
                            assert Double.isFinite(fromChord.getStartAngle());
                            assert Double.isFinite(toChord.getStartAngle());
                            Point f1 = computePoint(fromChord.getStartAngle());
                            Point f2 = computePoint(fromChord.getStartAngle() + fromChord.getExtent());
                            Point t1 = computePoint(toChord.getStartAngle());
                            Point t2 = computePoint(toChord.getStartAngle() + toChord.getExtent());

                            if (f1.distanceSq(f2) > 0.5 || t1.distanceSq(t2) > 0.5) {
                                // The quadratic control point is the component centre, so each
                                // curved side bends towards the middle of the circle.
                                int controlX = getWidth() / 2;
                                int controlY = getHeight() / 2;
                                Point controlPoint = new Point(controlX, controlY);

                                if (model.isTwisted()) {
                                    QuadCurve2D curve1 = new QuadCurve2D.Double(f2.getX(), f2.getY(), controlPoint.x, controlPoint.y, t2.getX(), t2.getY());
                                    QuadCurve2D curve2 = new QuadCurve2D.Double(t1.getX(), t1.getY(), controlPoint.x, controlPoint.y, f1.getX(), f1.getY());
                                    path.moveTo(f1.getX(), f1.getY());
                                    path.lineTo(f2.getX(), f2.getY());
                                    // Appending with connect set to true joins the curve to the
                                    // current point. Here that point is f2, the curve's own start,
                                    // so the outline stays continuous.
                                    path.append(curve1, true);
                                    path.lineTo(t1.getX(), t1.getY());
                                    path.append(curve2, true);
                                } else {
                                    QuadCurve2D curve1 = new QuadCurve2D.Double(f2.getX(), f2.getY(), controlPoint.x, controlPoint.y, t1.getX(), t1.getY());
                                    QuadCurve2D curve2 = new QuadCurve2D.Double(t2.getX(), t2.getY(), controlPoint.x, controlPoint.y, f1.getX(), f1.getY());
                                    path.moveTo(f1.getX(), f1.getY());
                                    path.lineTo(f2.getX(), f2.getY());
                                    path.append(curve1, true);
                                    path.lineTo(t2.getX(), t2.getY());
                                    path.append(curve2, true);
                                }
                                path.closePath();

                                result = path;

                                if (shapeMap == null) {
                                    shapeMap = new HashMap<Node, Shape>();
                                    shapes.put(from, shapeMap);
                                }
                                shapeMap.put(to, result);
                            }
                        }

                        return result;
                    }

                    break;
                }
            }
        }

        // Reached with null when the source chord is missing, or for any rendering value other
        // than Straight and Curved.
        return result;
    }

    /**
     * Draws each node's label at the middle angle of its arc, on the circle itself.
     */
    private void drawNodeLabels(Graphics g, Iterable<Node> nodes) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.black);

        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        double screenRadius = getRadius();

        for (Node node : nodes) {
            Chord chord = model.getChord(node);
            if (chord != null) {
                Point f1 = computePoint(chord.getStartAngle());
                Point f2 = computePoint(chord.getStartAngle() + chord.getExtent());

                // A squared distance above 4 means the arc's ends are more than 2 pixels apart.
                // Narrower arcs get no label.
                if (f1.distanceSq(f2) > 4.0) {
                    Point point = computePoint(chord.getStartAngle() + chord.getExtent() / 2);
                    String str = node.toString();
                    if (str != null) {
                        g2.drawString(str, point.x, point.y);
                    }
                }
            }
        }
    }

    private Point computePoint(double angle) {
        // Standard polar conversion in degrees, measured from the positive x axis. The final y
        // flip makes positive angles turn counter-clockwise on screen, as in Arc2D.
        double angleRad = Math.toRadians(angle);
        double x = getRadius() * Math.cos(angleRad);
        double y = getRadius() * Math.sin(angleRad);
        int screenX = (int) (getWidth() / 2 + x);
        int screenY = (int) (getHeight() / 2 + y);

        // Example: for a 200 by 100 component the radius is 40, and an angle of 90 gives screenX
        // 100 and screenY 90, returned as (100, 10), directly above the centre.
        return new Point(screenX, getHeight() - screenY);
    }

    private double getRadius() {
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        int screenRadius = Math.min(centerX, centerY);

        // The radius is 80 percent of half the smaller side: a 300 by 200 component gives min(150,
        // 100) times 0.8, which is 80.
        return (screenRadius * 0.80);
    }

    /**
     * Gets the row that is the nearest of the specified point <code>(x,y)</code>.
     *
     * @param x   the x-coordinate of the point.
     * @param y   the y-coordinate of the point.
     * @return the nearest row.
     */
    public Row getClosestRow(int x, int y) {
        Row bestrow = null;
        double bestdistance = Double.MAX_VALUE;

        // Iterate through all entries and find the entry with the shortest distance to the point (x,y).
        if (getModel() != null) {
            // Every link of every node is tested, and its ribbon shape is built and cached if it
            // is missing, so the cost grows with the total number of links.
            for (Node from : getModel().getNodes()) {
                final Color color = Color.gray;
                final Iterable<Link> links = model.getLinks(from);
                if (links != null) {
                    for (Link link : links) {
                        Shape line = getShape(from, link.getTo());
                        if (line != null) {
                            PathIterator pi = line.getPathIterator(null);
                            float[] data = new float[6];
                            int previousx = 0;
                            int previousy = 0;
                            double lastdistance = Double.MAX_VALUE;
                            while (!pi.isDone()) {
                                switch (pi.currentSegment(data)) {
                                    // The closing edge of the outline is not measured, and neither
                                    // is any segment the iterator does not return.
                                    case PathIterator.SEG_CLOSE:
                                        break;
                                    case PathIterator.SEG_MOVETO:
                                        previousx = (int) data[0];
                                        previousy = (int) data[1];
                                        break;
                                    case PathIterator.SEG_LINETO:
                                    // Curve segments are measured as a straight segment from the
                                    // previous point to the first coordinate pair the iterator
                                    // returns for them, and that pair becomes the start of the
                                    // next segment.
                                    case PathIterator.SEG_QUADTO:
                                    case PathIterator.SEG_CUBICTO:
                                        final int currentx = (int) data[0];
                                        final int currenty = (int) data[1];
                                        // Coordinates are truncated to ints before the
                                        // point-to-segment distance is taken, so results are
                                        // accurate to about a pixel.
                                        double distance = Line2D.ptSegDist(previousx, previousy, currentx, currenty, x, y);
                                        // The strict comparison keeps the first ribbon found when
                                        // two are equally close.
                                        if (distance < bestdistance) {
                                            bestdistance = distance;
                                            bestrow = model.getRow(from, link);
                                        }
                                        previousx = currentx;
                                        previousy = currenty;
                                        if (distance > lastdistance) {
                                            // Farther than the segment before: lastdistance
                                            // keeps the nearer one.
                                            break;
                                        }
                                        lastdistance = distance;
                                        break;
                                    default:
                                        throw new Error("Segmented type unsupported");
                                }
                                pi.next();
                            }
                        }
                    }
                }
            }
        }

        return bestrow;
    }

    private boolean isSelectionMode() {
        return isSelectionMode;
    }

    private void setSelectionMode(boolean value) {
        this.isSelectionMode = value;
    }
}
