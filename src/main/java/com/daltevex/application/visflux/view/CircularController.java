/*
 * Controller class constructed around a CircularView.
 */
package com.daltevex.application.visflux.view;

public class CircularController {

    public CircularController(final CircularView view) {
    }
}
