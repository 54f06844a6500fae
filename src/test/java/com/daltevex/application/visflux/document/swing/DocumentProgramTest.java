/*
 * Drives the document program end to end through SwingVisFluxApplication and swing.VisFlux. The
 * areas covered are command-line parsing, the settings file, the dataset server box, failed
 * dataset fetches, save-and-reopen round trips, the About box, theme colours and the update check.
 * Before all tests, an HTTP server and a TLS server start on free ports, and JVM-wide proxy and
 * socket-factory settings route all web traffic to them. The waitFor, shown and find helpers poll
 * and search live windows, because the application builds its UI on the event thread. Each test
 * disposes every window afterwards, so that no later lookup finds an earlier test's frame.
 */
package com.daltevex.application.visflux.document.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.VisFluxView;
import com.daltevex.application.visflux.swing.VisFlux;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.VisFluxFileType;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.swing.MComboBox;
import com.daltevex.stubs.web.WebStubServer;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The document program's command line, settings file, dataset server, saving and reopening, About box and colour theme, and the update check, through SwingVisFluxApplication as swing.VisFlux starts it, on the stand-in web server. */
class DocumentProgramTest {
    /**
     * Three data rows, which the dataset test expects as a three-row table.
     */
    static final String TRADE = "Exporter,Importer,Value\nGermany,France,120\nFrance,Germany,80\nItaly,France,40\n";

    @TempDir
    static Path dir;
    static HttpServer server;
    static ServerSocket tunnel;

    /**
     * The served files sit under a folder named after the host that visflux.datasetServers points
     * to. Port 0 lets the servers pick free ports, which are then read back into the proxy
     * properties.
     */
    @BeforeAll
    static void serve() throws Exception {
        Files.createDirectories(dir.resolve("www/datasets.example/rest/get"));
        Files.writeString(dir.resolve("www/datasets.example/rest/get/trade.csv"), TRADE);
        Files.writeString(dir.resolve("trade.csv"), TRADE);
        server = WebStubServer.start(0, dir.resolve("www"));
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The TLS context is made for updates.example. Once it becomes HttpsURLConnection's
        // default socket factory, https requests through the proxy reach the server that serves
        // the tls folder.
        SSLContext tls = WebStubServer.tls(dir.resolve("web.p12"), "updates.example");
        tunnel = WebStubServer.startTls(0, dir.resolve("tls"), tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("visflux.datasetServers", "http://datasets.example/");
    }

    @AfterAll
    static void stop() throws Exception {
        // System properties and the default socket factory are JVM-wide, so the proxies are
        // cleared here and no other test class sees them.
        server.stop(0);
        tunnel.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("visflux.datasetServers");
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposes every window on the event thread and waits for that to finish, so the next
        // test's shown() and find() start with no windows left over.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about ten seconds. Both null and Boolean.FALSE
     * mean "not yet", so a Boolean supplier works as a condition, and any other value is returned
     * at once.
     */
    static <T> T waitFor(Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static Window shown(String title) throws InterruptedException {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Only frames and dialogs carry titles. Any other window gives null and never
                // matches.
                String text = window instanceof Frame ? ((Frame) window).getTitle() : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
                if (window.isShowing() && title.equals(text)) {
                    return window;
                }
            }
            return null;
        });
    }

    /**
     * A depth-first search of every descendant of the container, not including the container
     * itself. A parent is listed before its children.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * init runs on the calling thread and start runs on the event thread. A null file starts
     * without a document. The method returns once the application has registered at least one
     * window.
     */
    static SwingVisFluxApplication start(SwingVisFluxApplication application, String file) throws InterruptedException {
        application.init();
        SwingUtilities.invokeLater(() -> application.start(file));
        waitFor(() -> !application.getApplicationState().getWindows().isEmpty());
        return application;
    }

    static VisFluxView<JComponent> view(SwingVisFluxApplication application) throws InterruptedException {
        // Waits until a document has produced a view, then returns the first one.
        return waitFor(() -> application.getApplicationState().getViews().isEmpty() ? null : application.getApplicationState().getViews().get(0));
    }

    @Test
    void commandLineOptionsAndFileArgument() throws Exception {
        // Keeps the real streams so the finally block can restore them. Without that, every later
        // test's output would go into the buffer.
        PrintStream err = System.err;
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(text, true));
            VisFlux.main(new String[]{"--bogus"});
            assertTrue(text.toString().contains("Error: Unknown option --bogus"), text.toString());
            // Flushes the event queue so that any window the failed launch scheduled would be
            // visible by the time the frames are checked.
            SwingUtilities.invokeAndWait(() -> { });
            for (Frame frame : Frame.getFrames()) {
                assertTrue(!frame.isShowing() || !frame.getTitle().startsWith("VisFlux"), frame.getTitle());
            }

            System.setOut(new PrintStream(text, true));
            // -e turns on expert mode, --lf picks the look and feel and -u gives the UI scale.
            // Even with --help, the file argument is still opened, as the frame awaited below
            // shows.
            VisFlux.main(new String[]{"--help", "-e", "--lf", "Metal", "-u", "1.5", dir.resolve("trade.csv").toString()});
            assertTrue(text.toString().contains("--uiscaling"), text.toString());
        } finally {
            System.setErr(err);
            System.setOut(out);
        }
        shown("VisFlux - trade.csv");
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
        // The scale factor 1.5 is stored as the percentage 150.0.
        assertEquals(150.0, UIManager.get("Synthetica.scaleFactor"));
        assertTrue(VisFlux.expertMode);
        // expertMode and the scale factor are global, so they are reset here to keep later tests
        // at their defaults.
        VisFlux.expertMode = false;
        UIManager.put("Synthetica.scaleFactor", null);
    }

    @Test
    void saveTypesAddJsonInExpertMode() {
        // Expert mode adds JSON as a save type after the VisFlux type.
        assertArrayEquals(new FileType[]{VisFluxFileType.getInstance()}, new SwingVisFluxApplication("Metal", false).getSaveFileTypes());
        assertArrayEquals(new FileType[]{VisFluxFileType.getInstance(), JsonFileType.getInstance()}, new SwingVisFluxApplication("Metal", true).getSaveFileTypes());
    }

    @Test
    void constructorReadsTheSettingsFileAndTheLicenceStaysRefused() throws Exception {
        // install4j.appDir points the VisFlux constructor at this folder, where it reads
        // VisFlux.mvfs. The property is cleared straight afterwards.
        Files.writeString(dir.resolve("VisFlux.mvfs"), "<Visflux user=\"someone\" key=\"AAAA-BBBB\"/>");
        System.setProperty("install4j.appDir", dir.toString());
        try {
            new VisFlux(null, null);
        } finally {
            System.clearProperty("install4j.appDir");
        }
        LicenseModel licence = ApplicationModelFactory.VISFLUX.getLicenseModel();
        assertEquals("someone", licence.getUsername());
        // The user name is taken from the file, but the key does not make the licence valid. The
        // licence model is shared through ApplicationModelFactory.VISFLUX.
        assertNotEquals(LicenseModel.State.Valid, licence.verify());
    }

    @Test
    void theServerBoxListsDatasetsAndPickingOneOpensIt() throws Exception {
        start(new SwingVisFluxApplication("Metal", false), null);
        @SuppressWarnings("unchecked")
        MComboBox<Object> box = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                for (MComboBox<?> found : find(window, MComboBox.class)) {
                    if (found.isShowing() && found.getItemCount() == 2) {
                        return (MComboBox<Object>) found;
                    }
                }
            }
            return null;
        });
        assertEquals("trade", box.getItemAt(1).toString());
        // The selection is changed on the event thread, because selecting a dataset opens it in a
        // window.
        SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(1));
        JFrame frame = (JFrame) shown("VisFlux - trade");
        JSplitPane pane = (JSplitPane) frame.getContentPane();
        // The three rows of TRADE.
        assertEquals(3, find(pane, javax.swing.JTable.class).get(0).getRowCount());
    }

    @Test
    void aDatasetThatCannotBeFetchedReachesOpenAndShowDocumentAsException() throws Exception {
        List<OpenDocumentException> failures = new ArrayList<>();
        // The override collects failures instead of reporting them in the window, so the test can
        // read the exception.
        SwingVisFluxApplication application = start(new SwingVisFluxApplication("Metal", false) {
            @Override
            protected void documentNotOpened(CPWindow<JFrame, JComponent> window, OpenDocumentException e) {
                failures.add(e);
            }
        }, null);
        // With "nohost:" as the server base, fetching trade.csv fails. The test expects that
        // failure to reach documentNotOpened with a MalformedURLException as its cause.
        new OpenDatasetCommand<>(application, application.getApplicationState().getWindows().get(0), "nohost:", "trade.csv").execute();
        assertInstanceOf(MalformedURLException.class, waitFor(() -> failures.isEmpty() ? null : failures.get(0)).getCause());
    }

    @Test
    void savedMvfAndJsonOpenAgainWithDataNodesAndSettings() throws Exception {
        File json = dir.resolve("flows.json").toFile();
        // Two flows, each with an integer Amount and a decimal Weight, plus a node table with
        // names. SIZE defaults to Amount.
        Files.writeString(json.toPath(), "{\"data\":[{\"From\":\"A\",\"To\":\"B\",\"Amount\":5,\"Weight\":1.5},{\"From\":\"B\",\"To\":\"A\",\"Amount\":3,\"Weight\":2.5}],"
                + "\"nodes\":[{\"Id\":\"A\",\"Name\":\"Alpha\"},{\"Id\":\"B\",\"Name\":\"Beta\"}]}");
        // Expert mode, so the save loop covers both the MVF and the JSON type.
        SwingVisFluxApplication application = start(new SwingVisFluxApplication("Metal", true), json.getPath());
        VisFluxView<JComponent> view = view(application);
        VisFluxDocument document = view.getDocument();
        assertEquals("Amount", document.getSettings().getValue(VisFluxDocument.SIZE));
        // Non-default values for three settings, so that the round trip shows they were saved and
        // not merely defaulted.
        document.getSettings().setValue(VisFluxDocument.SIZE, "Weight");
        document.getSettings().setValue(VisFluxDocument.TWISTED, "true");
        document.getSettings().setValue(VisFluxDocument.RENDERING, "Straight");

        for (FileType type : application.getSaveFileTypes()) {
            // A file that can't be written fails the save.
            assertThrows(IOException.class, () -> application.saveView(view, dir.resolve("missing/saved." + type.getExtensions()[0]).toFile(), type));
            File saved = dir.resolve("saved." + type.getExtensions()[0]).toFile();
            application.saveView(view, saved, type);
            // Reopens the saved file in the same way a local open does, so data, nodes and every
            // SETTINGS key can be compared with the original document.
            VisFluxDocument opened = application.openLocalDocument(saved, null, null);
            assertEquals(cells(document.getDataFrame()), cells(opened.getDataFrame()), type.getDescription());
            assertEquals(cells(document.getNodesDataFrame()), cells(opened.getNodesDataFrame()), type.getDescription());
            for (String key : VisFluxDocument.SETTINGS) {
                assertEquals(document.getSettings().getValue(key), opened.getSettings().getValue(key), key);
            }
        }
    }

    /** Column name = values, in column order by name, as a column's order may change in JSON. */
    @SuppressWarnings("rawtypes")
    static String cells(com.daltevex.molap.dataframe.DataFrame frame) {
        // Each column becomes "name=v1;v2;", for example "Amount=5;3;". Sorting the strings makes
        // column order irrelevant, while row order still counts.
        TableModel table = new DataFrameTableModel(frame);
        List<String> columns = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            StringBuilder column = new StringBuilder(table.getColumnName(c) + "=");
            for (int r = 0; r < table.getRowCount(); r++) {
                column.append(table.getValueAt(r, c)).append(';');
            }
            columns.add(column.toString());
        }
        columns.sort(null);
        return columns.toString();
    }

    @Test
    void aboutOnAWindowWithoutViewAndTheThemeFollowsTheLookAndFeel() throws Exception {
        SwingVisFluxApplication application = start(new SwingVisFluxApplication("Metal", false), null);
        // The window has no view yet. showAbout must still show the dialog, which is disposed once
        // it appears.
        SwingUtilities.invokeLater(() -> application.showAbout(application.getApplicationState().getWindows().get(0)));
        shown("About VisFlux").dispose();

        application.openAndShowDocument(application.getApplicationState().getWindows().get(0),
                window -> application.openLocalDocument(dir.resolve("trade.csv").toFile(), null, window.getNativeWindow()), null);
        // The diagram is the left side of the view's split pane, and it starts white under Metal.
        Component diagram = ((JSplitPane) view(application).getNativeComponent()).getLeftComponent();
        waitFor(() -> Color.white.equals(diagram.getBackground()));
        // A black panel background is set just before Metal is applied again. The diagram then
        // turns the dark grey 60/63/65, not black. The finally block restores the default for
        // later tests.
        UIManager.put("Panel.background", Color.black);
        try {
            SwingUtilities.invokeAndWait(() -> new NamedLookAndFeelAction("Metal").perform());
        } finally {
            UIManager.put("Panel.background", null);
        }
        assertEquals(new Color(60, 63, 65), diagram.getBackground());
    }

    @Test
    void theUpdateCheckTellsOfANewerVersion() throws Exception {
        // Served over https only.
        Path descriptor = dir.resolve("tls/updates.example/installers/updates.xml");
        Files.createDirectories(descriptor.getParent());
        // The file sits under the folder that the TLS server serves for updates.example, so the
        // check can only reach it over https.
        Files.writeString(descriptor, "<updateDescriptor><entry targetMediaFileId=\"699\" newVersion=\"9.0.0\" url=\"http://updates.example/installers/VisFlux_9_0_0.sh\"/></updateDescriptor>");
        try {
            // Starting the application runs the update check. The dialog's message names the newer
            // version in parentheses.
            new SwingVisFluxApplication("Metal", false).init();
            Window dialog = shown("New Version");
            assertTrue(find(dialog, JOptionPane.class).get(0).getMessage().toString().contains("(9.0.0)"));
        } finally {
            // Deleted so that the init in other tests finds no newer version and shows no dialog.
            Files.delete(descriptor);
        }
    }
}
