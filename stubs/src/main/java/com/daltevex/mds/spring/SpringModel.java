/* Stand-in for the maker's shared library (spring layout): the positions that a spring engine moves. */
package com.daltevex.mds.spring;

public interface SpringModel {
    int getPointCount();

    double getX(int index);

    double getY(int index);

    void setLocation(int index, double x, double y);
}
