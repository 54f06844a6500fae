/* Stand-in for the JIDE desktop application framework (not served): shows file dialogs; the stand-in always uses Swing's. */
package com.jidesoft.app.framework.gui;

public class FileDialogRequestHandler {
    public void setUseAWTFileDialogs(boolean useAWTFileDialogs) {
    }
}
