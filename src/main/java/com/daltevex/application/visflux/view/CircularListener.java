package com.daltevex.application.visflux.view;

/**
 * Circular view/model listener.
 */
public interface CircularListener {
    /**
     * Carries no details, so listeners must query the model again.
     */
    void circularChanged();
}
