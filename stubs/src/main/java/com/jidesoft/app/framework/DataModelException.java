/* Stand-in for the JIDE desktop application framework (not served): a document could not be made, opened or shown. */
package com.jidesoft.app.framework;

public class DataModelException extends Exception {
    public DataModelException(String message) {
        super(message);
    }

    public DataModelException(Throwable cause) {
        super(cause);
    }
}
