package com.daltevex.visflux;

/**
 * Makes the parts of a VisFlux document view, as components C of one toolkit.
 */
public interface VisFluxFactory<C, Color, Font, Format, Node, Link, Column, Value> {

    /**
     * The circular diagram of the network.
     */
    C createCircularView();

    /**
     * The network's links, one a row.
     */
    C createTableView();
}
