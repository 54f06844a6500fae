/* Stand-in for the maker's HighD library (t-SNE): the matrix operations in plain Java; the document program runs no t-SNE, so there are none. */
package com.daltevex.high_d.mds.tsne;

public class JavaMatrixOperationsFactory {
    private static final JavaMatrixOperationsFactory INSTANCE = new JavaMatrixOperationsFactory();

    public static JavaMatrixOperationsFactory getInstance() {
        return INSTANCE;
    }
}
