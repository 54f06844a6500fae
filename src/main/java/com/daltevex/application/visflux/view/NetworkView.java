/*
 * Shows the CircularModel's nodes as labelled points on a map placed in an overlay layout. Their
 * positions come from a spring layout whose pairwise distances are the absolute extents of the
 * model's chords. Each press on the map starts a spring engine, and every iteration marks the map
 * as changed so it redraws. Selection, probing, filter and circular events from the model only
 * trigger repaints.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.mds.MDSEngine;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.MDSModel;
import com.daltevex.mds.distance.AbstractDistanceMatrixModel;
import com.daltevex.mds.spring.FastSpringMDSEngine;
import com.daltevex.mds.spring.SimpleSpringModel;
import com.daltevex.mds.spring.SpringModel;
import com.daltevex.mds.swing.MapView;
import com.daltevex.mds.swing.SimpleMapView;
import com.daltevex.mds.swing.renderer.PointMapRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class NetworkView extends JPanel {

    private CircularModel model;

    private CircularListener circularListener = new CircularListener() {
        public void circularChanged() {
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

    public NetworkView() {
        // OverlayLayout stacks children on top of one another. Here it holds only the single map
        // view added by setModel.
        setLayout(new OverlayLayout(this));
    }

    /**
     * The model must not be null, because its nodes are read to size the spring model before the
     * null check below. Each call replaces the earlier map view with a new one.
     */
    public void setModel(CircularModel model) {
        if (this.model != null) {
            this.model.getProbing().removeSingleSelectionListener(probingListener);
            this.model.getSelection().removeSelectionListener(selectionListener);
            this.model.getFilter().removeFilterListener(filterListener);
            this.model.removeCircularListener(circularListener);
        }

        this.model = model;

        // Create spring model.
        final SpringModel springModel = new SimpleSpringModel(model.getNodes().size());

        final MatrixModel dist = new AbstractDistanceMatrixModel() {
            // Row and column are indexes into the node list. The distance between two nodes is the
            // absolute extent of the chord from row to column, so a negative extent counts like a
            // positive one, and NaN is returned when no chord exists.
            public double getDistance(int row, int column) {
                Node from = getModel().getNodes().get(row);
                Node to = getModel().getNodes().get(column);

                Chord chord = getModel().getChord(from, to);
                if (chord != null) {
                    return Math.abs(chord.getExtent());
                }

                return Double.NaN;
            }

            public int getRowCount() {
                // The counts are read from the model on each call, so they follow the node list's
                // current size rather than the size the spring model was built with.
                return getModel().getNodes().size();
            }

            public int getColumnCount() {
                return getModel().getNodes().size();
            }
        };

        final MapView mapView = new SimpleMapView((MDSModel) springModel);
        mapView.setPointMapRenderer(new PointMapRenderer() {
            @Override
            public void drawPoint(Graphics2D g2, MDSModel mdsModel, MapView mapView, int index) {
                // The point index is used as a position in the model's node list, so the label
                // matches the node whose chords give that row of distances.
                Node node = getModel().getNodes().get(index);
                int x = mapView.getX(index) - 1;
                int y = mapView.getY(index) - 1;
                g2.setColor(Color.black);
                
                String str = node.toString();
                if (str != null) {
                    g2.drawString(str, x, y);
                }
            }
        });
        mapView.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // Each press creates and starts a new engine over the same spring model and
                // distance matrix.
                final MDSEngine springEngine = new FastSpringMDSEngine(springModel, dist, 2000);
                springEngine.addEngineListener(new MDSEngineListener() {
                    @Override
                    public void engineIterated(MDSEngineEvent e) {
                        System.err.println("Iteration " + e.getIteration());
                        // Each iteration marks the map as changed, so the points redraw in their
                        // new positions while the engine runs.
                        mapView.setMapChanged();
                    }

                    @Override
                    public void engineFinished(MDSEngineEvent event) {}
                });
                springEngine.startEngine();
            }
        });

        // Removing all children first keeps only the newest map view; revalidate then lays it out
        // again.
        removeAll();
        add(mapView);
        revalidate();

        if (this.model != null) {
            this.model.getProbing().addSingleSelectionListener(probingListener);
            this.model.getSelection().addSelectionListener(selectionListener);
            this.model.getFilter().addFilterListener(filterListener);
            this.model.addCircularListener(circularListener);
        }

        repaint();
    }

    public CircularModel getModel() {
        return model;
    }
}
