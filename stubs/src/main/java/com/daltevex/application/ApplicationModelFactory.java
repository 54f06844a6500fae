/* Stand-in for the maker's shared library (application): the application models of the maker's programs. */
package com.daltevex.application;

public class ApplicationModelFactory {
    public static final ApplicationModel VISFLUX = new ApplicationModel("VisFlux", "Desktop", "1.0.0");
}
