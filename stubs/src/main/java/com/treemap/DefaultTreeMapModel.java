/* Stand-in for the treemap component: the data a treemap shows (one leaf per row of a data frame) with the probed leaf and the selected leaves. */
package com.treemap;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;

public class DefaultTreeMapModel {
    final DataFrame<Object, Object, Object> dataFrame;
    final SwingFactory factory;
    final SwingColorMapFactory colorMapFactory;
    private final MutableSingleSelection<AbstractTreeMapNode> probing = new SimpleSingleSelection<>();
    private final MutableSelection<AbstractTreeMapNode> selection = new SimpleSelection<>();

    @SuppressWarnings("unchecked")
    public DefaultTreeMapModel(DataFrame<?, ?, ?> dataFrame, SwingFactory factory, SwingColorMapFactory colorMapFactory, SwingImageFactory imageFactory) {
        this.dataFrame = (DataFrame<Object, Object, Object>) dataFrame;
        this.factory = factory;
        this.colorMapFactory = colorMapFactory;
    }

    /** The leaf of the row with the given key. */
    protected AbstractTreeMapNode createLeafNode(Object row) {
        return new AbstractTreeMapNode(row, true) {};
    }

    public MutableSingleSelection<AbstractTreeMapNode> getProbing() {
        return probing;
    }

    public MutableSelection<AbstractTreeMapNode> getSelection() {
        return selection;
    }
}
