/* Stand-in for the maker's document application framework: a document that could not be opened. */
package com.daltevex.application.document;

public class OpenDocumentException extends Exception {
    public OpenDocumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
