/* Stand-in for the JIDE desktop application framework (not served): the view of one document, shown in its own window. The framework adds it to the window, sets its application, then calls initializeComponents and updateView. */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.print.Pageable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

public abstract class DataViewPane extends JPanel {
    private static final PropertyChangeSupport FOCUS = new PropertyChangeSupport(DataViewPane.class);
    private static DataViewPane focusedDataView;

    private GUIApplication application;

    public DataViewPane() {
        super(new BorderLayout());
    }

    /** The view of the document window used last, or null while none is open. */
    public static DataViewPane getFocusedDataView() {
        return focusedDataView;
    }

    static void setFocusedDataView(DataViewPane view) {
        DataViewPane old = focusedDataView;
        focusedDataView = view;
        FOCUS.firePropertyChange("focusedDataView", old, view);
    }

    public static void addFocusListener(PropertyChangeListener listener) {
        FOCUS.addPropertyChangeListener(listener);
    }

    public GUIApplication getApplication() {
        return application;
    }

    void setApplication(GUIApplication application) {
        this.application = application;
    }

    protected abstract void initializeComponents();

    public abstract void updateView(DataModel dataModel) throws DataModelException;

    /** The component that export and copy show. */
    public Component getCurrentView() {
        return this;
    }

    public Pageable getPageable() {
        return null;
    }

    public boolean isPrintable() {
        return false;
    }
}
