/*
 * Stand-in for the maker's shared library (spring layout): moves the points of a spring model until
 * their distances approach the given ones. Each pair with a known distance (NaN in both directions
 * means no link) is a spring of that length; pairs without a link only push apart while they are
 * closer than the mean link length.
 */
package com.daltevex.mds.spring;

import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.mds.MDSEngine;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FastSpringMDSEngine implements MDSEngine {
    private final List<MDSEngineListener> listeners = new CopyOnWriteArrayList<>();
    private final SpringModel model;
    private final MatrixModel distances;
    private final int iterations;

    public FastSpringMDSEngine(SpringModel model, MatrixModel distances, int iterations) {
        this.model = model;
        this.distances = distances;
        this.iterations = iterations;
    }

    public void addEngineListener(MDSEngineListener listener) {
        listeners.add(listener);
    }

    public void startEngine() {
        Thread thread = new Thread(this::run, "FastSpringMDSEngine");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        int n = Math.min(model.getPointCount(), Math.min(distances.getRowCount(), distances.getColumnCount()));
        // The spring length of a pair is the mean of its known distances in both directions.
        double[][] length = new double[n][n];
        double sum = 0;
        int links = 0;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                double a = distances.getValueAt(i, j);
                double b = distances.getValueAt(j, i);
                length[i][j] = Double.isNaN(a) ? b : Double.isNaN(b) ? a : (a + b) / 2;
                if (i != j && !Double.isNaN(length[i][j])) {
                    sum += length[i][j];
                    links++;
                }
            }
        }
        double spacing = links > 0 && sum > 0 ? sum / links : 1;

        for (int iteration = 1; iteration <= iterations; iteration++) {
            // The step shrinks from 0.5 to 0.05 of the mean correction, so the layout settles.
            double step = 0.05 + 0.45 * (iterations - iteration) / iterations;
            for (int i = 0; i < n; i++) {
                double dx = 0;
                double dy = 0;
                int springs = 0;
                for (int j = 0; j < n; j++) {
                    if (j == i) {
                        continue;
                    }
                    double vx = model.getX(i) - model.getX(j);
                    double vy = model.getY(i) - model.getY(j);
                    double d = Math.hypot(vx, vy);
                    if (d < 1e-9) {
                        // Points on top of each other part in a direction set by their indices.
                        vx = Math.cos(i - j) * 1e-9;
                        vy = Math.sin(i - j) * 1e-9;
                        d = 1e-9;
                    }
                    double target = length[i][j];
                    if (Double.isNaN(target)) {
                        if (d >= spacing) {
                            continue;
                        }
                        target = spacing;
                    }
                    double f = (target - d) / d;
                    dx += vx * f;
                    dy += vy * f;
                    springs++;
                }
                if (springs > 0) {
                    model.setLocation(i, model.getX(i) + step * dx / springs, model.getY(i) + step * dy / springs);
                }
            }
            MDSEngineEvent event = new MDSEngineEvent(this, iteration);
            for (MDSEngineListener listener : listeners) {
                listener.engineIterated(event);
            }
        }
        MDSEngineEvent event = new MDSEngineEvent(this, iterations);
        for (MDSEngineListener listener : listeners) {
            listener.engineFinished(event);
        }
    }
}
