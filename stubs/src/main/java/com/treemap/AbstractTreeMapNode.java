/*
 * Stand-in for the treemap component: a node of a treemap, either the leaf of one row of the data
 * or a group of nodes. Leaves of the same row are equal, so a leaf made again for a row finds the
 * one on screen in a selection.
 */
package com.treemap;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractTreeMapNode {
    /** The row key of a leaf, or the group-by value of a group. */
    final Object key;
    final boolean leaf;
    final List<AbstractTreeMapNode> children = new ArrayList<>();
    final Rectangle2D.Double bounds = new Rectangle2D.Double();
    double size;

    AbstractTreeMapNode(Object key, boolean leaf) {
        this.key = key;
        this.leaf = leaf;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || leaf && o instanceof AbstractTreeMapNode && ((AbstractTreeMapNode) o).leaf
                && Objects.equals(key, ((AbstractTreeMapNode) o).key);
    }

    @Override
    public int hashCode() {
        return leaf ? Objects.hashCode(key) : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return (leaf ? "Leaf " : "Group ") + key;
    }
}
