/*
 * Opens a dataset that lives on a remote server as a document in a given window. `execute` builds
 * a one-off `DocumentOpener` that derives the document name and download URL from the server and
 * filename. It then hands that opener to the application, which opens and shows the result.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.visflux.document.VisFluxApplication;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.util.file.FileHelper;

import java.net.URL;

public class OpenDatasetCommand<Window, Component> implements Command {
    private final VisFluxApplication<Window, Component, ?> application;
    private final CPWindow<Window, Component> window;
    private final String server;
    private final String filename;

    /**
     * The server is joined to the path with no separator added, so it must already end with "/"
     * for the URL to be well formed.
     */
    public OpenDatasetCommand(VisFluxApplication application, CPWindow<Window, Component> window, String server, String filename) {
        this.application = application;
        this.server = server;
        this.filename = filename;
        this.window = window;
    }

    @Override
    public void execute() {
        DocumentOpener<VisFluxDocument, Window, Component> documentOpener = new DocumentOpener<VisFluxDocument, Window, Component>() {
            @Override
            public VisFluxDocument openDocument(CPWindow<Window, Component> window) throws OpenDocumentException {
                try {
                    return application.openRemoteDocument(FileHelper.removeSuffix(filename), new URL(server + "rest/get/" + filename.replaceAll(" ", "%20")).toExternalForm(), null);
                } catch (Exception e) {
                    // Any failure, including a malformed URL or a load error inside
                    // `openRemoteDocument`, is rethrown with the original exception kept as its
                    // cause.
                    throw new OpenDocumentException("Error", e);
                }
            }
        };

        application.openAndShowDocument(window, documentOpener, null);
    }

}
