/*
 * Binds the generic document application to VisFlux documents and views, and by default reports
 * the shared VISFLUX application model, so implementations need not supply one.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;

/**
 * The VisFlux document application, on windows W with components C, opening files F.
 */
public interface VisFluxApplication<W, C, F> extends DocumentBasedApplication<VisFluxDocument, VisFluxView<C>, W, C, F> {

    @Override
    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.VISFLUX;
    }
}
