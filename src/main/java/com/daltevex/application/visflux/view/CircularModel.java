/*
 * Contract for a circular flow diagram. Four table column indices choose the from, to, size and
 * color data. Rendering, twisting and crossing flags shape the drawing. Per-node and per-link
 * queries supply chords, sizes, colors and positions, and a node and link map back to a table Row.
 * It also exposes probing, selection and a row filter, and registered listeners are told of
 * changes through circularChanged.
 */
package com.daltevex.application.visflux.view;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.data.table.Row;
import com.daltevex.filter.Filter;

import gov.nasa.worldwind.geom.Position;

import java.awt.Color;
import java.util.List;

public interface CircularModel {
    /**
     * Selects whether links are drawn as straight lines or curves.
     */
    public static enum Rendering {
        Straight,
        Curved
    }

    /**
     * From, to, size and color are column indices of the table.
     */
    int getFrom();

    int getTo();

    int getSize();

    int getColor();

    void setFrom(int columnIndex);

    void setTo(int columnIndex);

    void setSize(int columnIndex);

    void setColor(int columnIndex);

    Rendering getRendering();

    void setRendering(Rendering rendering);

    boolean isTwisted();

    void setTwisted(boolean twisted);

    boolean isCrossingMinimized();

    void setCrossingMinimized(boolean crossingMinimized);

    List<Node> getNodes();

    List<Link> getLinks(Node node);

    Chord getChord(Node node);

    double getTotalNodesSize();

    double getNodeSize(Node node);

    double getLinkSize(Link link);

    Color getLinkColor(Link link);

    /**
     * Two-node overload of getChord, giving the span between a pair of nodes rather than one
     * node's own span.
     */
    Chord getChord(Node node1, Node node2);

    Position getToPosition(Link link, Node node);

    Position getFromPosition(Link link, Node node);

    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    Filter<Row> getFilter();

    Row getRow(Node node, Link link);

    void addCircularListener(CircularListener listener);

    void removeCircularListener(CircularListener listener);
}
