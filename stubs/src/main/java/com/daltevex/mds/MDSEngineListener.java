/* Stand-in for the maker's shared library (multidimensional scaling): told of a layout engine's progress. */
package com.daltevex.mds;

import java.util.EventListener;

public interface MDSEngineListener extends EventListener {
    /** Called on the engine's thread after each iteration. */
    void engineIterated(MDSEngineEvent event);

    /** Called on the engine's thread after the last iteration. */
    void engineFinished(MDSEngineEvent event);
}
