/*
 * Wraps one cell value so the diagram can sort and label its nodes, delegating the order to
 * DefaultDataFrame.compareValues.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.data.dataframe.DefaultDataFrame;

/**
 * A node of the circular diagram: one distinct cell value of the from or to column. Nodes sort by
 * their values as data frames order them (nulls first, numbers by size, other values of one class
 * in their natural order, the rest by text) and show the value's text.
 */
public class Node implements Comparable<Node> {
    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    @Override
    public int compareTo(Node other) {
        return DefaultDataFrame.compareValues(value, other.value);
    }

    @Override
    public String toString() {
        // A null value gives a null label rather than the text "null".
        return value != null ? value.toString() : null;
    }
}
