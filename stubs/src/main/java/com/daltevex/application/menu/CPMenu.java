/* Stand-in for the maker's shared library (application menus): a toolkit-neutral handle on a native menu. */
package com.daltevex.application.menu;

public interface CPMenu<C> {
    void addSeparator();

    C getNativeComponent();
}
