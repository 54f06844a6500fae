/* Stand-in for the maker's shared library (multidimensional scaling): the laid-out points that a map view draws. */
package com.daltevex.mds;

public interface MDSModel {
    int getPointCount();

    double getX(int index);

    double getY(int index);
}
