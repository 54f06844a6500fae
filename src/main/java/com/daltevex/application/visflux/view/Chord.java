/*
 * Read-only pair of start angle and angular extent, describing one span of the circle.
 */
package com.daltevex.application.visflux.view;

/**
 * Circle chord.
 */
public class Chord {
    private double startAngle;
    private double extent;

    public Chord(double startAngle, double extent) {
        this.startAngle = startAngle;
        this.extent = extent;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getExtent() {
        return extent;
    }
}
