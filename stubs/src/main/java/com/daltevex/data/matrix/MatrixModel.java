/* Stand-in for the maker's shared library (matrices): a read-only matrix of numbers. */
package com.daltevex.data.matrix;

public interface MatrixModel {
    int getRowCount();

    int getColumnCount();

    double getValueAt(int row, int column);
}
