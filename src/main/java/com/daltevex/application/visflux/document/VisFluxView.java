package com.daltevex.application.visflux.document;

import com.daltevex.application.document.DocumentView;
import com.daltevex.igraphics.colortheme.ColorTheme;

/**
 * The view of a VisFlux document, made of components C.
 */
public interface VisFluxView<C> extends DocumentView<VisFluxDocument, C> {

    /**
     * The theme follows the look and feel: views draw on its background.
     */
    void setColorTheme(ColorTheme<?> theme);
}
