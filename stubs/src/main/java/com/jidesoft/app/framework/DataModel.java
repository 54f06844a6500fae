/* Stand-in for the JIDE desktop application framework (not served): a document's data as the framework holds it. */
package com.jidesoft.app.framework;

public interface DataModel {
    String getName();

    /** Loads the data; called once before the document is shown. */
    void openData() throws DataModelException;

    Object getData();
}
