/* Stand-in for the JIDE desktop application framework (not served): a file format cannot read or write the data. */
package com.jidesoft.app.framework.file;

public class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException() {
        super("Unsupported format");
    }
}
