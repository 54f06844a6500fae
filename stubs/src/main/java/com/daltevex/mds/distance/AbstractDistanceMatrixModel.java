/* Stand-in for the maker's shared library (multidimensional scaling): a matrix whose values are the distances between items; NaN means no distance is known. */
package com.daltevex.mds.distance;

import com.daltevex.data.matrix.MatrixModel;

public abstract class AbstractDistanceMatrixModel implements MatrixModel {
    public abstract double getDistance(int row, int column);

    public double getValueAt(int row, int column) {
        return getDistance(row, column);
    }
}
