/* Stand-in for the maker's shared library (multidimensional scaling): a layout engine that runs in the background. */
package com.daltevex.mds;

public interface MDSEngine {
    void addEngineListener(MDSEngineListener listener);

    /** Starts the iterations on a background thread and returns at once. */
    void startEngine();
}
