/* Stand-in for the maker's document application framework: fetches a document for a window. */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;

public interface DocumentOpener<D, W, C> {
    /** The document, or null when there is none to show. */
    D openDocument(CPWindow<W, C> window) throws OpenDocumentException;
}
