/*
 * Lets a desktop application create documents without further code: the default createDocument
 * builds a VisFluxDocument from exactly the arguments it receives.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;

/**
 * The VisFlux document application on the Java desktop, where documents are plain VisFluxDocuments.
 */
public interface JavaVisFluxApplication<W, C, F> extends VisFluxApplication<W, C, F> {

    /**
     * The persistence may be null, as for a document read from a JSON file.
     */
    default VisFluxDocument createDocument(String name, String url, SwingHighDFactory highDFactory, DataSourceContent dataSourceContent, DefaultDataSourcePersistence persistence) {
        // The url, factory and persistence are passed on unchanged; the VisFluxDocument
        // constructor keeps only the name and the data source content.
        return new VisFluxDocument(name, url, highDFactory, dataSourceContent, persistence);
    }
}
