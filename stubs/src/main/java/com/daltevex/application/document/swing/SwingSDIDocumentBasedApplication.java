/*
 * Stand-in for the maker's document application framework (Swing, one document a window): each
 * window shows the empty view, where dropped files open, or the view of one document; its menus are
 * File (New, Open, Save, Save As, Close, Exit), the view's Options and Help (About).
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.ApplicationState;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.DocumentOpener;
import com.daltevex.application.document.DocumentView;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.file.FileType;
import com.daltevex.resources.ResourcesModel;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public abstract class SwingSDIDocumentBasedApplication<D, V extends DocumentView<D, JComponent>> implements DocumentBasedApplication<D, V, JFrame, JComponent, File> {
    /** File > New opens a window with newDocument(), or with the empty view when that gives none. */
    protected boolean allowNewDocument;
    /** The first window shows newDocument() when no file is named at start. */
    protected boolean startWithNewDocument;
    /** Closing the last window ends the program at once; else it ends when nothing is left running. */
    protected boolean exitOnClose;

    private final ApplicationState<V, JFrame, JComponent> applicationState = new ApplicationState<>();
    /** Where Save writes each view: the file it was opened from or last saved to in a save file type. */
    private final Map<V, File> files = new HashMap<>();
    private ResourcesModel resources;

    public abstract ResourcesModel createResourcesModel();

    protected abstract Image getApplicationIcon();

    public abstract D newDocument();

    public abstract V createView(JFrame window, D document);

    public abstract FileType[] getOpenFileTypes();

    public abstract FileType[] getSaveFileTypes();

    public abstract void showAbout(CPWindow<JFrame, JComponent> window);

    public void init() {
        resources = createResourcesModel();
    }

    /** Opens the first window, with the file when it is not null. */
    public void start(String file) {
        CPWindow<JFrame, JComponent> window = createWindow();
        if (file != null) {
            openFile(window, new File(file));
        } else if (startWithNewDocument) {
            showNewDocument(window);
        }
    }

    public ApplicationState<V, JFrame, JComponent> getApplicationState() {
        return applicationState;
    }

    protected DocumentBasedApplicationProperties createLocalProperties() {
        return new DocumentBasedApplicationProperties();
    }

    public void runAsyncUIThread(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public void runAsyncUIThread(final Command command) {
        SwingUtilities.invokeLater(command::execute);
    }

    /** Runs the command on a background thread, then gives it to the callback on that thread. */
    public <T extends Command, R> void runAsyncBackground(final T command, final Callback<T, R> callback) {
        background(() -> {
            command.execute();
            callback.execute(command);
        });
    }

    public void openAndShowDocument(CPWindow<JFrame, JComponent> window, DocumentOpener<D, JFrame, JComponent> opener, Callback<D, ?> callback) {
        open(window, opener, callback, null);
    }

    private void open(final CPWindow<JFrame, JComponent> window, final DocumentOpener<D, JFrame, JComponent> opener, final Callback<D, ?> callback, final File file) {
        background(() -> {
            try {
                final D document = opener.openDocument(window);
                if (document != null) {
                    SwingUtilities.invokeLater(() -> {
                        V view = showDocument(window, document);
                        if (file != null && typeOf(file, getSaveFileTypes()) != null) {
                            files.put(view, file);
                        }
                        if (callback != null) {
                            callback.execute(document);
                        }
                    });
                }
            } catch (final OpenDocumentException e) {
                SwingUtilities.invokeLater(() -> documentNotOpened(window, e));
            }
        });
    }

    private static void background(Runnable runnable) {
        Thread thread = new Thread(runnable, "Document background task");
        thread.setDaemon(true);
        thread.start();
    }

    protected void documentNotOpened(CPWindow<JFrame, JComponent> window, OpenDocumentException e) {
        e.printStackTrace();
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        JOptionPane.showMessageDialog(window.getNativeWindow(), "The document could not be opened:\n" + cause,
                getApplicationModel().getName(), JOptionPane.ERROR_MESSAGE);
    }

    public void configureWindow(JFrame window) {
        window.setIconImage(getApplicationIcon());
    }

    public void closeWindow(CPWindow<JFrame, JComponent> window) {
        files.remove(applicationState.getView(window));
        applicationState.remove(window);
        window.getNativeWindow().dispose();
        if (exitOnClose && applicationState.getWindows().isEmpty()) {
            System.exit(0);
        }
    }

    /** The empty view; add to it here. */
    protected void customizeEmptyView(SwingDragDropHere dragDropHere, CPWindow<JFrame, JComponent> window) {
    }

    private CPWindow<JFrame, JComponent> createWindow() {
        JFrame frame = new JFrame(getApplicationModel().getName());
        final CPWindow<JFrame, JComponent> window = new CPWindow<>(frame);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeWindow(window);
            }
        });
        applicationState.setView(window, null);
        SwingDragDropHere dragDropHere = new SwingDragDropHere(dropped -> {
            for (File file : dropped) {
                openFile(window, file);
            }
        });
        customizeEmptyView(dragDropHere, window);
        frame.setContentPane(dragDropHere);
        updateMenuBar(window);
        configureWindow(frame);
        frame.setSize(intProperty("mainFrame.width", 1000), intProperty("mainFrame.height", 720));
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
        return window;
    }

    private void showNewDocument(CPWindow<JFrame, JComponent> window) {
        D document = newDocument();
        if (document != null) {
            showDocument(window, document);
        }
    }

    /** Shows the document in the window, or in a new one when that shows a document already. */
    private V showDocument(CPWindow<JFrame, JComponent> window, D document) {
        if (!applicationState.getWindows().contains(window) || applicationState.getView(window) != null) {
            window = createWindow();
        }
        JFrame frame = window.getNativeWindow();
        V view = createView(frame, document);
        applicationState.setView(window, view);
        frame.setContentPane(view.getNativeComponent());
        frame.setTitle(getApplicationModel().getName() + " - " + view.getTitle());
        updateMenuBar(window);
        // The window takes up its new content as on a change of the look and feel.
        SwingUtilities.updateComponentTreeUI(frame);
        return view;
    }

    private void openFile(final CPWindow<JFrame, JComponent> window, final File file) {
        open(window, w -> openLocalDocument(file, null, w.getNativeWindow()), null, file);
    }

    private void updateMenuBar(final CPWindow<JFrame, JComponent> window) {
        final V view = applicationState.getView(window);
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu(label("menu.file.label", "File"));
        if (allowNewDocument) {
            add(file, "New", e -> showNewDocument(createWindow()));
        }
        add(file, label("action.open.label", "Open"), e -> {
            JFileChooser chooser = chooser(getOpenFileTypes(), new ArrayList<>());
            if (chooser.showOpenDialog(window.getNativeWindow()) == JFileChooser.APPROVE_OPTION) {
                openFile(window, chooser.getSelectedFile());
            }
        });
        if (view != null) {
            add(file, label("action.save.label", "Save"), e -> {
                File saved = files.get(view);
                if (saved != null) {
                    save(window, view, saved, typeOf(saved, getSaveFileTypes()));
                } else {
                    saveAs(window, view);
                }
            });
            add(file, label("action.saveas.label", "Save As"), e -> saveAs(window, view));
        }
        add(file, "Close", e -> closeWindow(window));
        file.addSeparator();
        add(file, label("action.exit.label", "Exit"), e -> {
            for (CPWindow<JFrame, JComponent> open : applicationState.getWindows()) {
                closeWindow(open);
            }
            System.exit(0);
        });
        menuBar.add(file);
        if (view != null) {
            final JMenu options = new JMenu(label("menu.options.label", "Options"));
            view.populateOptionsMenu(new CPMenu<JComponent>() {
                public void addSeparator() {
                    options.addSeparator();
                }

                public JComponent getNativeComponent() {
                    return options;
                }
            });
            menuBar.add(options);
        }
        JMenu help = new JMenu(label("menu.help.label", "Help"));
        add(help, label("action.about.label", "About"), e -> showAbout(window));
        menuBar.add(help);
        window.getNativeWindow().setJMenuBar(menuBar);
    }

    private void saveAs(CPWindow<JFrame, JComponent> window, V view) {
        List<FileFilter> filters = new ArrayList<>();
        FileType[] types = getSaveFileTypes();
        JFileChooser chooser = chooser(types, filters);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(filters.get(0));
        if (chooser.showSaveDialog(window.getNativeWindow()) == JFileChooser.APPROVE_OPTION) {
            FileType type = types[filters.indexOf(chooser.getFileFilter())];
            File file = chooser.getSelectedFile();
            if (!type.accept(file)) {
                file = new File(file.getPath() + "." + type.getExtensions()[0]);
            }
            if (save(window, view, file, type)) {
                files.put(view, file);
            }
        }
    }

    /** Writes the view's document; a failure is told in a message, and gives false. */
    private boolean save(CPWindow<JFrame, JComponent> window, V view, File file, FileType type) {
        try {
            saveView(view, file, type);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(window.getNativeWindow(), "The document could not be saved:\n" + e,
                    getApplicationModel().getName(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** A chooser with one filter a file type; the filters are added to the list in the same order. */
    private static JFileChooser chooser(FileType[] types, List<FileFilter> filters) {
        JFileChooser chooser = new JFileChooser();
        for (FileType type : types) {
            FileFilter filter = new FileNameExtensionFilter(type.getDescription(), type.getExtensions());
            filters.add(filter);
            chooser.addChoosableFileFilter(filter);
        }
        return chooser;
    }

    private static FileType typeOf(File file, FileType[] types) {
        for (FileType type : types) {
            if (type.accept(file)) {
                return type;
            }
        }
        return null;
    }

    private static void add(JMenu menu, String label, ActionListener listener) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(listener);
        menu.add(item);
    }

    private String label(String key, String fallback) {
        Object value = resources != null ? resources.getPropertiesModel().getValue(key) : null;
        return value != null ? value.toString() : fallback;
    }

    private int intProperty(String key, int fallback) {
        Object value = resources != null ? resources.getPropertiesModel().getValue(key) : null;
        return value instanceof Integer ? (Integer) value : fallback;
    }
}
