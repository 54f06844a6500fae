/* Stand-in for the maker's document application framework: an application that opens, shows and saves documents of type D in views of type V, on windows W with components C, from files F. */
package com.daltevex.application.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.file.FileType;

import java.io.IOException;

public interface DocumentBasedApplication<D, V, W, C, F> {
    /** What to do with the result of a task once it is done. */
    interface Callback<T, R> {
        R execute(T result);
    }

    ApplicationModel getApplicationModel();

    /** The document in a local file; content, when not null, is the file's text read already. */
    D openLocalDocument(F file, String content, W window) throws OpenDocumentException;

    D openRemoteDocument(String name, String url, String content) throws OpenDocumentException;

    /**
     * Runs the opener in the background, then shows its document in the window, or in a new window
     * when that one shows a document already; a failure is told in a message. The callback, when
     * not null, gets the document once it is shown.
     */
    void openAndShowDocument(CPWindow<W, C> window, DocumentOpener<D, W, C> opener, Callback<D, ?> callback);

    void saveView(V view);

    /** Writes the view's document to the file in the file type, one of the save file types. */
    void saveView(V view, F file, FileType fileType) throws IOException;
}
