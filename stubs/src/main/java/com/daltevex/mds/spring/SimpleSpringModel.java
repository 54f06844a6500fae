/* Stand-in for the maker's shared library (spring layout): positions of a fixed number of points, scattered at random to start. */
package com.daltevex.mds.spring;

import com.daltevex.mds.MDSModel;

import java.util.Random;

public class SimpleSpringModel implements SpringModel, MDSModel {
    private final double[] x;
    private final double[] y;

    public SimpleSpringModel(int count) {
        x = new double[count];
        y = new double[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            x[i] = random.nextDouble();
            y[i] = random.nextDouble();
        }
    }

    public int getPointCount() {
        return x.length;
    }

    public double getX(int index) {
        return x[index];
    }

    public double getY(int index) {
        return y[index];
    }

    public void setLocation(int index, double x, double y) {
        this.x[index] = x;
        this.y[index] = y;
    }
}
