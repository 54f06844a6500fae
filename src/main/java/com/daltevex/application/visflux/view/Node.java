package com.daltevex.application.visflux.view;

/**
 * A node of the circular diagram: one distinct cell value of the from or to column. Nodes sort by
 * their values (nulls first, numbers by size, other values of one class in their natural order,
 * the rest by text) and show the value's text.
 */
public class Node implements Comparable<Node> {
    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Node other) {
        Object a = value;
        Object b = other.value;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : null;
    }
}
