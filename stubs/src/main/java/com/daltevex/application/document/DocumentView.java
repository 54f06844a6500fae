/* Stand-in for the maker's document application framework: the view of a document that a window shows. */
package com.daltevex.application.document;

import com.daltevex.application.menu.CPMenu;

public interface DocumentView<D, C> {
    D getDocument();

    /** The text the window's title shows for the view. */
    String getTitle();

    C getNativeComponent();

    /** Fills the Options menu of the view's window. */
    void populateOptionsMenu(CPMenu<C> menu);
}
