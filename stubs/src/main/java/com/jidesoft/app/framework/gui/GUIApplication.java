/*
 * Stand-in for the JIDE desktop application framework (not served): an application with a window
 * per open document, an empty window with the menus while none is open, an action map with the
 * standard actions, menu bar customizers, data model factories and lifecycle listeners.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.HelpSource;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public abstract class GUIApplication {
    private final String name;
    private final ActionMap actionMap = new ActionMap();
    private final List<MenuBarCustomizer> menuBarCustomizers = new ArrayList<>();
    private final List<ApplicationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<BasicDataModelFactory> dataModelFactories = new ArrayList<>();
    private final ApplicationUIManager applicationUIManager = ApplicationUIManager.forPlatform(this);
    private final List<JFrame> windows = new ArrayList<>();
    private final Map<JFrame, DataViewPane> views = new HashMap<>();
    private final Map<DataViewPane, DataModel> dataModels = new HashMap<>();
    private HelpSource help;

    protected GUIApplication(String name) {
        this.name = name;
        putAction("close", "Close", e -> closeWindow((JFrame) getRootWindow()));
        putAction("exit", "Exit", e -> {
            if (exit()) {
                System.exit(0);
            }
        });
        putAction("print", "Print...", e -> print(DataViewPane.getFocusedDataView()));
        putAction("about", "About", e -> applicationUIManager.getDialogsUI().getQueuedDialogRequest("aboutDialog").show(getRootWindow()));
        putAction("help", "Content", e -> {
            if (help != null) {
                help.openHelp(null);
            }
        });
    }

    protected void putAction(String key, String label, Consumer<ActionEvent> perform) {
        actionMap.put(key, new AbstractAction(label) {
            public void actionPerformed(ActionEvent e) {
                perform.accept(e);
            }
        });
    }

    public ActionMap getActionMap() {
        return actionMap;
    }

    public ApplicationUIManager getApplicationUIManager() {
        return applicationUIManager;
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        menuBarCustomizers.add(customizer);
    }

    List<MenuBarCustomizer> getMenuBarCustomizers() {
        return menuBarCustomizers;
    }

    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void addDataModelFactory(BasicDataModelFactory factory) {
        dataModelFactories.add(factory);
    }

    public void setHelp(HelpSource help) {
        this.help = help;
    }

    /** The open windows, in the order they opened. */
    public List<JFrame> getWindows() {
        return new ArrayList<>(windows);
    }

    /** The window of the view used last, else the newest window, else null. */
    public Window getRootWindow() {
        DataViewPane view = DataViewPane.getFocusedDataView();
        if (view != null && SwingUtilities.getWindowAncestor(view) != null) {
            return SwingUtilities.getWindowAncestor(view);
        }
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public DataModel getDataModel(DataViewPane view) {
        return dataModels.get(view);
    }

    protected void setDataModel(DataViewPane view, DataModel dataModel) {
        dataModels.put(view, dataModel);
        ((JFrame) SwingUtilities.getWindowAncestor(view)).setTitle(name + " - " + dataModel.getName());
    }

    public DataModel newData(Object criteria) throws DataModelException {
        return openData(criteria);
    }

    /** Makes the data model for the criteria, opens its data and shows it in a new window. */
    public DataModel openData(Object criteria) throws DataModelException {
        DataModel dataModel = createDataModel(criteria);
        dataModel.openData();
        onEventThread(() -> showDataModel(dataModel));
        return dataModel;
    }

    protected DataModel createDataModel(Object criteria) throws DataModelException {
        for (BasicDataModelFactory factory : dataModelFactories) {
            DataModel dataModel = factory.createDataModel(criteria);
            if (dataModel != null) {
                return dataModel;
            }
        }
        throw new DataModelException("Nothing can open " + criteria);
    }

    protected abstract DataViewPane createDataView(DataModel dataModel) throws DataModelException;

    private void showDataModel(DataModel dataModel) throws DataModelException {
        DataViewPane view = createDataView(dataModel);
        JFrame window = createWindow();
        try {
            window.getContentPane().add(view);
            view.setApplication(this);
            view.initializeComponents();
            view.updateView(dataModel);
        } catch (RuntimeException | DataModelException e) {
            // A view that fails to open leaves no window behind; the caller shows the error.
            windows.remove(window);
            window.dispose();
            throw e instanceof DataModelException ? (DataModelException) e : new DataModelException(e);
        }
        views.put(window, view);
        setDataModel(view, dataModel);
        window.pack();
        window.setVisible(true);
        DataViewPane.setFocusedDataView(view);
        for (JFrame other : getWindows()) {
            if (!views.containsKey(other)) {
                windows.remove(other);
                other.dispose();
            }
        }
    }

    private JFrame createWindow() {
        final JFrame window = new JFrame(name);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeWindow(window);
            }

            @Override
            public void windowActivated(WindowEvent e) {
                if (views.containsKey(window)) {
                    DataViewPane.setFocusedDataView(views.get(window));
                }
            }
        });
        window.setJMenuBar(new ApplicationMenuBarsUI(this).createMenuBar());
        windows.add(window);
        return window;
    }

    /** The window with the menus that stands while no document is open. */
    protected void showEmptyWindow() {
        JFrame window = createWindow();
        window.setPreferredSize(new Dimension(640, 480));
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }

    /** Closing the empty window exits; closing the last document window brings the empty one back. */
    public void closeWindow(JFrame window) {
        if (window == null) {
            return;
        }
        DataViewPane view = views.remove(window);
        if (view == null) {
            actionMap.get("exit").actionPerformed(null);
            return;
        }
        dataModels.remove(view);
        windows.remove(window);
        window.dispose();
        if (DataViewPane.getFocusedDataView() == view) {
            DataViewPane.setFocusedDataView(views.isEmpty() ? null : views.values().iterator().next());
        }
        if (windows.isEmpty()) {
            showEmptyWindow();
        }
    }

    /** Tells the lifecycle listeners that the application closes and closes its windows; false when one vetoes. */
    public boolean exit() {
        try {
            for (ApplicationLifecycleListener listener : lifecycleListeners) {
                listener.applicationClosing(new ApplicationLifecycleEvent(this));
            }
        } catch (ApplicationVetoException e) {
            return false;
        }
        for (JFrame window : getWindows()) {
            window.dispose();
        }
        windows.clear();
        return true;
    }

    /** Opens each argument as a document, or the empty window when there is none. */
    public void run(String[] args) {
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.applicationStarting(new ApplicationLifecycleEvent(this));
        }
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (String arg : args) {
                    try {
                        openData(arg);
                    } catch (DataModelException e) {
                        showError(e);
                    }
                }
                if (windows.isEmpty()) {
                    showEmptyWindow();
                }
            });
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.applicationOpened(new ApplicationLifecycleEvent(this));
        }
    }

    protected void showError(Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(getRootWindow(), String.valueOf(e.getCause() != null ? e.getCause() : e), name, JOptionPane.ERROR_MESSAGE);
    }

    private void print(DataViewPane view) {
        if (view != null && view.isPrintable()) {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(view.getPageable());
            try {
                if (job.printDialog()) {
                    job.print();
                }
            } catch (PrinterException e) {
                showError(e);
            }
        }
    }

    protected interface Work {
        void run() throws DataModelException;
    }

    protected static void onEventThread(Work work) throws DataModelException {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
            return;
        }
        DataModelException[] failure = {null};
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    work.run();
                } catch (DataModelException e) {
                    failure[0] = e;
                }
            });
        } catch (InterruptedException | InvocationTargetException e) {
            throw new DataModelException(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
