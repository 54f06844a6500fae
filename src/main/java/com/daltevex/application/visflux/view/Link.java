package com.daltevex.application.visflux.view;

/**
 * Represents a link to another node.
 */
public class Link {

    // The target node of the link.
    private Node target;

    // The row of the link.
    private int row;

    /**
     * The target and row are stored as given; neither is checked here.
     */
    public Link(Node target, int row) {
        this.target = target;
        this.row = row;
    }

    public Node getTo() {
        return target;
    }

    public int getRow() {
        return row;
    }
}
