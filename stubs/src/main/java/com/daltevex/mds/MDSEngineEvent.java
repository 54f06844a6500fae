/* Stand-in for the maker's shared library (multidimensional scaling): progress of a layout engine. */
package com.daltevex.mds;

import java.util.EventObject;

public class MDSEngineEvent extends EventObject {
    private final int iteration;

    public MDSEngineEvent(MDSEngine source, int iteration) {
        super(source);
        this.iteration = iteration;
    }

    /** The number of iterations done so far. */
    public int getIteration() {
        return iteration;
    }
}
