package com.daltevex.application.visflux.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;

/**
 * The VisFlux document application, on windows W with components C, opening files F.
 */
public interface VisFluxApplication<W, C, F> extends DocumentBasedApplication<VisFluxDocument, VisFluxView<C>, W, C, F> {

    @Override
    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.VISFLUX;
    }

    /**
     * The persistence may be null, as for a document read from a JSON file.
     */
    VisFluxDocument createDocument(String name, String url, SwingHighDFactory highDFactory, DataSourceContent dataSourceContent, DefaultDataSourcePersistence persistence);
}
