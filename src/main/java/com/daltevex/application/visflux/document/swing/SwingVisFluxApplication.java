/*
 * Swing front end of the VisFlux document application. Startup applies the chosen look and feel,
 * then starts a background update check. Each window's root pane gets a shared listener that
 * recomputes a light or dark color theme whenever the UI changes, and that listener is removed
 * again when the window closes. Documents come from local files (a `.json` path parsed here, other
 * types through a `DataSource`) or from remote URLs. `saveDocument` writes them back either as a
 * single JSON object or as a ZIP holding serialized tables plus the VisFlux XML. The resources
 * model and application icon are created lazily on first use and then shared.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.document.swing.SwingDragDropHere;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.visflux.VisFlux;
import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.application.visflux.document.JavaVisFluxApplication;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.VisFluxView;
import com.daltevex.application.visflux.document.persistence.VisFluxPersistence;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.common.file.CartoPlotFileType;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.GeoJSONFileType;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.common.file.InfoScopeFileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftAccessFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.NetdrawVNAFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.SASFileType;
import com.daltevex.common.file.SPSSFileType;
import com.daltevex.common.file.ShapefileFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.common.file.TreeMapFileType;
import com.daltevex.common.file.VisFluxFileType;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.JSONTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.DarkColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DataSourceContentBuilder;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.JsonMLElement;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.WeakResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.swing.MComboBox;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.daltevex.util.update.CheckForUpdateAction;
import com.daltevex.util.update.NewUpdateAction;
import com.daltevex.util.update.NoUpdateAction;
import com.daltevex.util.update.UpdateAction;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import nu.xom.Document;

import org.json.JSONArray;
import org.json.JSONML;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * VisFlux application implementation for the Swing GUI framework.
 */
public class SwingVisFluxApplication extends SwingSDIDocumentBasedApplication<VisFluxDocument, VisFluxView<JComponent>> implements JavaVisFluxApplication<JFrame, JComponent, File> {
    /**
     * Look-and-feel name, applied by `NamedLookAndFeelAction` at the start of `init`.
     */
    private final String lf;
    /**
     * When true, `getSaveFileTypes` also offers JSON.
     */
    private final boolean expert;

    private Image applicationIcon;
    private ResourcesModel resourcesModel;

    /**
     * Sets base-class flags: new documents are allowed, the app starts with a new document, and
     * closing a window does not exit the program.
     */
    public SwingVisFluxApplication(String lf, boolean expert) {
        this.lf = lf;
        this.expert = expert;
        allowNewDocument = true;
        startWithNewDocument = true;
        exitOnClose = false;
    }

    @Override
    public void init() {
        // Runs before `super.init()` because Swing components pick up `UIManager` settings when
        // they are created, so anything built afterwards uses this look and feel.
        new NamedLookAndFeelAction(lf).perform();
        initSynthetica();
        super.init();

        autoCheckForUpdate();
    }


    /**
     * Builds a scheduled check with the update action replaced by a `NewUpdateAction` and the
     * no-update handler cleared, so a quiet check that finds nothing runs no handler. The check
     * itself runs on a new thread, and every throwable from it is swallowed. The outer catch
     * covers the update classes being absent at runtime, in which case the check is skipped.
     */
    public void autoCheckForUpdate() {
        try {
            // No parent component is available here, so `null` is passed as the owner to both
            // update actions.
            Component mainFrame = null;
            final CheckForUpdateAction autoCheckForUpdateAction = createCheckForUpdateAction(mainFrame, true);

            autoCheckForUpdateAction.setUpdateAction(new NewUpdateAction(mainFrame, getApplicationModel(), createUpdateAction()));
            autoCheckForUpdateAction.setNoUpdateAction(null);

            // Check in the background and ignore any failure
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (autoCheckForUpdateAction != null) {
                            // The event source is the `Runnable` itself; no command string is
                            // given.
                            autoCheckForUpdateAction.actionPerformed(new ActionEvent(this, 0, null));
                        }
                    } catch (NoClassDefFoundError | RuntimeException e) {
                    } catch (Exception | Error e) {
                    } catch (Throwable t) {

                    }
                }
            }).start();
        } catch (NoClassDefFoundError e) {
        }
    }

    /**
     * Reads the properties model through `getResourcesModel`, which creates the shared model on
     * first use. `checkSchedule` is passed through unchanged; the automatic check passes true.
     */
    public CheckForUpdateAction createCheckForUpdateAction(Component mainFrame, boolean checkSchedule) {
        PropertiesModel propertiesModel = getResourcesModel().getPropertiesModel();
        CheckForUpdateAction checkForUpdateAction = new CheckForUpdateAction("https://updates.example/installers/updates.xml", checkSchedule, propertiesModel);
        checkForUpdateAction.setUpdateAction(createUpdateAction());
        checkForUpdateAction.setNoUpdateAction(new NoUpdateAction(mainFrame));
        return checkForUpdateAction;
    }

    public UpdateAction createUpdateAction() {
        return new UpdateAction("699");
    }

    /**
     * Sets the `UIManager` key so side-pane tabs always show their text.
     */
    private void initSynthetica() {
        UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
    }

    /**
     * Loaded once from a resource beside the `VisFlux` class and cached for later calls.
     */
    protected Image getApplicationIcon() {
        if (applicationIcon == null) {
            applicationIcon = new ImageIcon(VisFlux.class.getResource("icon128x128.png")).getImage();
        }

        return applicationIcon;
    }

    /**
     * Created once with the default locale current at the first call; every later caller gets the
     * same instance.
     */
    public com.daltevex.resources.ResourcesModel getResourcesModel() {
        if (resourcesModel == null) {
            resourcesModel = new ResourceBundleResourcesModel(VisFlux.class, VisFluxResource.class, Locale.getDefault(), VisFluxResource.getPreferences());
        }

        return resourcesModel;
    }

    /**
     * Each call wraps the single shared model in its own `WeakResourcesModel`.
     */
    public ResourcesModel createResourcesModel() {
        return new WeakResourcesModel(getResourcesModel());
    }

    @Override
    public void configureWindow(JFrame window) {
        super.configureWindow(window);
        // `JComponent` fires "UI" when its UI delegate is replaced, such as after a look-and-feel
        // switch, so the theme follows the new panel background.
        window.getRootPane().addPropertyChangeListener("UI", rootPaneListener);

        // Sets the initial theme from the current look and feel's panel background.
        setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
    }

    @Override
    public void closeWindow(CPWindow<JFrame, JComponent> window) {
        // Undoes the registration made in `configureWindow` before the base class closes the
        // window.
        window.getNativeWindow().getRootPane().removePropertyChangeListener("UI", rootPaneListener);
        super.closeWindow(window);
    }

    /**
     * One listener instance is shared by all windows; it is added in `configureWindow` and removed
     * in `closeWindow`.
     */
    final PropertyChangeListener rootPaneListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            setColorTheme(new SwingColor(UIManager.getColor("Panel.background")));
        }
    };

    /**
     * A background strictly brighter than the factory's gray picks the light theme; equal or
     * darker picks dark. The theme is applied to every view that has a document, and views without
     * a document are skipped.
     */
    private void setColorTheme(CPColor background) {
        ColorTheme theme;
        if (background.lum() > SwingFactory.getInstance().getGray().lum()) {
            theme = new LightColorTheme(SwingFactory.getInstance());
        } else {
            theme = new DarkColorTheme(SwingFactory.getInstance());
        }

        for (VisFluxView<JComponent> view : getApplicationState().getViews()) {
            if (view.getDocument() != null) {
                view.setColorTheme(theme);
            }
        }
    }

    @Override
    public VisFluxDocument newDocument() {
        return null;
    }

    @Override
    public VisFluxView<JComponent> createView(JFrame window, VisFluxDocument document) {
        // `init` runs before the document is attached.
        SwingVisFluxView view = new SwingVisFluxView<>(createLocalProperties());
        view.init();

        view.setDocument(document);
        return view;
    }

    @Override
    protected void customizeEmptyView(final SwingDragDropHere dragDropHere, final CPWindow<JFrame, JComponent> window) {
        super.customizeEmptyView(dragDropHere, window);

        JLabel label = new JLabel();
        label.setText("<html>or load document from <b>server</b></html>");
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setForeground(Color.GRAY);
        label.setFont(new Font("Monospace", Font.PLAIN, 24));
        dragDropHere.addComponent(label);

        final MComboBox<UICommand> onlineMenu = new MComboBox<>();
        // The blank first entry means nothing is selected at first, and choosing it does nothing
        // because the listener ignores null.
        onlineMenu.addItem(null);
        dragDropHere.addComponent(onlineMenu);

        // The property is a comma-separated list. For example, "a/,b/" starts two background
        // tasks, each appending its own commands to the same combo box.
        String servers = System.getProperty("visflux.datasetServers", "https://datasets.example/");
        if (servers != null) {
            for (String server : servers.split(",")) {
                // The server query runs off the UI thread, and the callback then switches back
                // with `runAsyncUIThread`, because Swing components must only be changed on the
                // event thread.
                runAsyncBackground(new PopulateOpenDatasetCommand(this, window, server), new DocumentBasedApplication.Callback<PopulateOpenDatasetCommand<JFrame, JComponent>, Object>() {
                    @Override
                    public Object execute(final PopulateOpenDatasetCommand<JFrame, JComponent> popCommand) {
                        runAsyncUIThread(new Command() {
                            private final WeakActionListeners actionListeners = new WeakActionListeners();

                            @Override
                            public void execute() {
                                List<UICommand> commands = popCommand.getCommands();
                                for (UICommand command : commands) {
                                    onlineMenu.addItem(command);
                                }
                                // A listener is added each time a server's commands arrive; it
                                // runs whichever command is currently selected.
                                onlineMenu.addActionListener(actionListeners.create(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        UICommand selectedItem = (UICommand) onlineMenu.getSelectedItem();
                                        if (selectedItem != null) {
                                            selectedItem.execute(this);
                                        }
                                    }
                                }, onlineMenu));
                            }
                        });

                        return null;
                    }
                });
            }
        }
    }

    @Override
    public VisFluxDocument openLocalDocument(File file, String content, JFrame window) throws OpenDocumentException {
        if (file.getName().endsWith(".json")) {
            try {
                DataSourceContentBuilder dataSourceContentBuilder = new DataSourceContentBuilder();

                String json = JSONTableModel.convertStreamToString(new FileInputStream(file));

                JsonObject root = Json.instance().parse(json);
                JsonArray data = root.get("data");
                DataFrame dataFrame = new JsonDataFrame(data);
                dataFrame = new DefaultDataFrame(dataFrame, true);
                dataSourceContentBuilder.setDataFrame(dataFrame);

                JsonArray nodes = root.get("nodes");
                if (nodes != null) {
                    DataFrame nodesDataFrame = new JsonDataFrame(nodes);
                    nodesDataFrame = new DefaultDataFrame(nodesDataFrame, true);
                    dataSourceContentBuilder.addDataFrame("nodes", nodesDataFrame);
                }

                // The fifth argument is `null` here, whereas the other open paths pass a
                // `DefaultDataSourcePersistence`.
                VisFluxDocument document = new VisFluxDocument(file.getName(), file.toURI().toURL().toExternalForm(), new SwingHighDFactory(dataFrame), dataSourceContentBuilder.build(), null);

                JsonObject visFlux = root.get("VisFlux");
                if (visFlux != null) {

                    ElementFactory elementFactory = new DefaultElementFactory();
                    VisFluxPersistence persistance = new VisFluxPersistence(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                            SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
                    // Reads back the JSONML object that `saveDocument` stores under "VisFlux".
                    persistance.load(new JsonMLElement(visFlux));
                }

                return document;

            } catch (MalformedURLException | FileNotFoundException e) {
                throw new OpenDocumentException(e.getMessage(), e);
            }
        } else {
            try {
                // The window is passed to the loader here; the remote path passes `null`.
                DataSource dataSource = DataSourceFactory.getDataSource(file);
                DataSourceContent dataSourceContent = dataSource.loadDataSourceContent(window);

                return createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataSourceContent);
            } catch (IOException | SQLException e) {
                throw new OpenDocumentException(e.getMessage(), e);
            }
        }
    }

    @Override
    public VisFluxDocument openRemoteDocument(String name, String url, String content) throws OpenDocumentException {
        try {
            URL documentUrl = new URL(url);

            DataSource dataSource = DataSourceFactory.getDataSource(documentUrl);
            DataSourceContent dataSourceContent = dataSource.loadDataSourceContent(null);

            return createDocument(name,
                    url,
                    new SwingHighDFactory(dataSourceContent.getDataFrame()),
                    dataSourceContent,
                    new DefaultDataSourcePersistence(dataSource));
        } catch (IOException | SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    /**
     * Fetches the data source's saved VisFlux XML first, then builds the document. Persistence
     * loads that XML into the document only when some exists; otherwise the new document keeps its
     * defaults.
     */
    public VisFluxDocument createDocument(String name, String url, DataSource dataSource, DataSourceContent dataSourceContent) {
        Document xml = dataSource.getDocument(ApplicationModelFactory.VISFLUX);
        VisFluxDocument document = createDocument(name, url, new SwingHighDFactory(dataSourceContent.getDataFrame()), dataSourceContent,
                new DefaultDataSourcePersistence(dataSource));

        XomElementFactory elementFactory = new XomElementFactory();
        VisFluxPersistence persistance = new VisFluxPersistence(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);

        if (xml != null) {
            persistance.load(new XomElement(xml.getRootElement()));
        }

        return document;
    }

    @Override
    public void saveView(VisFluxView<JComponent> view) {
    }

    @Override
    public void saveView(VisFluxView<JComponent> view, File file, FileType fileType) throws IOException {
        VisFluxDocument document = view.getDocument();

        saveDocument(file, fileType, document);
    }

    /**
     * Persistence first fills a "VisFlux" root element that carries the application version. That
     * same element is then written either as JSONML inside a JSON object or as "visflux.xml"
     * inside a ZIP. Only the `JsonFileType` instance selects JSON; every other type, including
     * `VisFluxFileType`, produces the ZIP.
     */
    public static void saveDocument(File file, FileType fileType, VisFluxDocument document) throws IOException {
        ElementFactory elementFactory = new DefaultElementFactory();
        VisFluxPersistence persistance = new VisFluxPersistence(document, SwingFactory.getInstance(), SwingFactory.getInstance(),
                SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);
        Element root = elementFactory.newElement("VisFlux");
        root.addAttribute(elementFactory.newAttribute("version", VisFlux.applicationModel.getVersionModel().toString()));
        persistance.save(root, file);

        // Compared by identity with the shared `JsonFileType` instance.
        if (fileType == JsonFileType.getInstance()) {
            // Save as JSON
            JSONObject combined = new JSONObject();
            String jsonDataFrame = SwingDataFrameExporter.exportJSON(document.getDataFrame());

            JSONObject dataFrameObject = new JSONObject(new JSONTokener(jsonDataFrame));
            // The exporter's output must be an object whose "data" value is an array, or this cast
            // fails.
            JSONArray dataArray = (JSONArray) dataFrameObject.get("data");
            combined.put("data", dataArray);
            if (document.getNodesDataFrame() != null) {
                String nodesJson = SwingDataFrameExporter.exportJSON(document.getNodesDataFrame());
                JSONObject nodesObject = new JSONObject(new JSONTokener(nodesJson));
                JSONArray nodesArray = (JSONArray) nodesObject.get("data");
                combined.put("nodes", nodesArray);
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new XmlElementSerializer().write(out, root);
            // The XML root is serialized to text, then converted to a JSONML object;
            // `openLocalDocument` reads it back through `JsonMLElement`.
            JSONObject json = JSONML.toJSONObject(out.toString());
            combined.put("VisFlux", json);
            Files.write(file.toPath(), combined.toString().getBytes());
        } else {

            // Save as ZIP
            // The zip entries are written in this order: datasource.ser, an optional nodes.ser,
            // then visflux.xml.
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {

                zos.putNextEntry(new ZipEntry("datasource.ser"));

                TableModel tableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getDataFrame()));
                // Each entry gets its own `ObjectOutputStream`, left unclosed because closing it
                // would also close the ZIP stream.
                ObjectOutputStream objectOut = new ObjectOutputStream(zos);
                objectOut.writeObject(tableModel);
                zos.closeEntry();

                // The "nodes.ser" entry is written only when the document has a nodes data frame.
                if (document.getNodesDataFrame() != null) {
                    zos.putNextEntry(new ZipEntry("nodes.ser"));

                    TableModel nodesTableModel = TableHelper.getExternalizableTableModel(new DataFrameTableModel(document.getNodesDataFrame()));
                    ObjectOutputStream nodesOut = new ObjectOutputStream(zos);
                    nodesOut.writeObject(nodesTableModel);
                    zos.closeEntry();
                }

                zos.putNextEntry(new ZipEntry("visflux.xml"));
                // Writes the same root element that the JSON branch converts to JSONML.
                new XmlElementSerializer().write(zos, root);
                zos.closeEntry();
            }
        }
    }

    /**
     * Shows the about dialog only when the window has no view; otherwise it does nothing.
     */
    public void showAbout(CPWindow<JFrame, JComponent> window) {
        VisFluxView<JComponent> view = getApplicationState().getView(window);

        if (view == null) {
            AboutAction aboutAction = new AboutAction(getResourcesModel(), "about.jpg", getApplicationModel(), null);
            aboutAction.actionPerformed(new ActionEvent(this, 0, ""));
        }
    }

    /**
     * Lists the file types offered for opening, with the VisFlux type first.
     */
    public FileType[] getOpenFileTypes() {
        return new FileType[] {
                VisFluxFileType.getInstance(),
                MicrosoftExcelFileType.getInstance(),
                CommaDelimitedFileType.getInstance(),
                TabDelimitedFileType.getInstance(),
                JsonFileType.getInstance(),
                ODFSpreadsheetFileType.getInstance(),
                NetdrawVNAFileType.getInstance(),
                GeoJSONFileType.getInstance(),
                ShapefileFileType.getInstance(),
                SPSSFileType.getInstance(),
                SASFileType.getInstance(),
                MicrosoftAccessFileType.getInstance(),
                HighDFileType.getInstance(),
                InfoScopeFileType.getInstance(),
                TreeMapFileType.getInstance(),
                CartoPlotFileType.getInstance()
        };
    }

    /**
     * Outside expert mode only the VisFlux type is offered, so `saveDocument` always takes the ZIP
     * branch.
     */
    public FileType[] getSaveFileTypes() {
        if (expert) {
            return new FileType[]{VisFluxFileType.getInstance(), JsonFileType.getInstance()};
        } else {
            return new FileType[]{VisFluxFileType.getInstance()};
        }
    }
}
