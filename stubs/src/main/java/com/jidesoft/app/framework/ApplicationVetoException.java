/* Stand-in for the JIDE desktop application framework (not served): a lifecycle listener stops the application from closing. */
package com.jidesoft.app.framework;

public class ApplicationVetoException extends Exception {
}
