/* Stand-in for the maker's shared library (application windows): a toolkit-neutral handle on a native window. */
package com.daltevex.application.window;

public class CPWindow<W, C> {
    private final W nativeWindow;

    public CPWindow(W nativeWindow) {
        this.nativeWindow = nativeWindow;
    }

    public W getNativeWindow() {
        return nativeWindow;
    }
}
