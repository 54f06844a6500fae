/*
 * Runs the program's data-opening, database, export and settings actions end to end against a
 * local web server and a local TLS server. The files those servers return are written first under
 * the temporary directory, laid out by host name and path. The JVM's http and https proxy
 * properties are then pointed at the two servers, and the program is started on a six-row CSV.
 * Tests trigger menu items or build action objects directly, then wait for the new window by its
 * title and read row counts from its model on the event thread. The servers, the application and
 * the first view are static state that all tests share, set up once and torn down after the last
 * test.
 */
package com.daltevex.application.visflux;

import static com.daltevex.application.visflux.ClassicProgramTest.button;
import static com.daltevex.application.visflux.ClassicProgramTest.call;
import static com.daltevex.application.visflux.ClassicProgramTest.click;
import static com.daltevex.application.visflux.ClassicProgramTest.dialog;
import static com.daltevex.application.visflux.ClassicProgramTest.find;
import static com.daltevex.application.visflux.ClassicProgramTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.visflux.action.URLOpenAction;
import com.daltevex.application.visflux.action.YahooFinanceAction;
import com.daltevex.application.visflux.action.YahooIndustryBrowserAction;
import com.daltevex.application.visflux.file.VisFluxFileFormat;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.stubs.web.WebStubServer;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The classic program's data and export actions, as its menus and data view build them. */
class ClassicDataActionsTest {
    /**
     * The visflux.test.database system property can override this JDBC URL; only the database test
     * uses it, and it needs a reachable server that accepts the test user.
     */
    static final String DATABASE = System.getProperty("visflux.test.database", "jdbc:postgresql://localhost:5432/visflux");

    /**
     * JUnit fills this static field once for the class, so every test and both servers work in one
     * temporary tree.
     */
    @TempDir
    static Path dir;
    static HttpServer server;
    /**
     * Listening socket of the TLS server that answers https requests; it is closed in stop.
     */
    static ServerSocket tunnel;
    static GUIApplication app;
    static VisFluxDataView view;

    @BeforeAll
    static void start() throws Exception {
        // Files for plain http requests go under www/<host>/<path>, and files for https requests
        // go under tls/<host>/<path>.
        Path www = dir.resolve("www");
        File csv = dir.resolve("flows.csv").toFile();
        Files.writeString(csv.toPath(), ClassicProgramTest.FLOWS);
        DataSource source = DataSourceFactory.getDataSource(csv);
        // The empty write only creates the directories and returns the File. The next line
        // overwrites it with a native document built from the same six CSV rows, so opening it
        // online later gives 6 rows.
        File cars = write(www.resolve("download.examplesoft.example/profileplot/Cars.mpc"), "");
        new VisFluxFileFormat(DataSourceFactory.getLLCoordsDataFormat(), ApplicationModelFactory.VISFLUX).writeData(cars, new DefaultVisFluxModel(source, source.load(null), null));
        // Price is at column index 5, so asking for IBM alone leaves one row whose price reads
        // back as 140.1.
        write(www.resolve("download.finance.yahoo.com/d/quotes.csv"), "Symbol,Name,Exchange,Currency,Volume,Price\nAAPL,Apple,NASDAQ,USD,900,190.5\nIBM,IBM,NYSE,USD,300,140.1\nSAP,SAP,XETRA,EUR,200,120.0\n");
        // Three industry elements spread over two sectors, so the industry browser shows three
        // rows.
        write(www.resolve("biz.yahoo.com/ic/industries.xml"), "<industries><sector name=\"Technology\"><industry id=\"810\" name=\"Software\" leader=\"SAP\" companies=\"40\" cap=\"900\"/>"
                + "<industry id=\"811\" name=\"Hardware\" leader=\"IBM\" companies=\"20\" cap=\"700\"/></sector><sector name=\"Energy\">"
                + "<industry id=\"120\" name=\"Oil\" leader=\"BP\" companies=\"10\" cap=\"500\"/></sector></industries>");
        write(dir.resolve("tls/www.product.example/installers/updates.xml"), "<updateDescriptor><entry targetMediaFileId=\"699\" newVersion=\"9.0\" url=\"http://www.product.example/VisFlux-9.0.zip\"/></updateDescriptor>");
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for the proxy setting.
        server = WebStubServer.start(0, www);
        // Under /slow/ the server waits one second and then returns the bytes of Cars.mpc with
        // their exact length. A load that held the event thread for that second would fail the
        // timing check.
        server.createContext("/slow/", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, cars.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(cars.toPath(), out);
            }
        });
        // These standard networking properties send plain http URL connections to the local
        // server, whatever host the URL names.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The TLS context is built for the update host named in the descriptor's directory.
        SSLContext tls = WebStubServer.tls(dir.resolve("web.p12"), "www.product.example");
        tunnel = WebStubServer.startTls(0, dir.resolve("tls"), tls);
        // Installed as the default factory, so the program's HttpsURLConnection requests use this
        // same context.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // https requests go to the TLS server's port.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));

        // The program starts only after both proxies are set, because it checks for updates as it
        // starts.
        view = ClassicProgramTest.startWith(csv);
        app = view.getApplication();
        // The check for updates at start finds the newer version in the descriptor served over https.
        click(button(dialog("New Version"), "No"));
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop(0);
        tunnel.close();
        // Clearing the proxy properties keeps them from reaching other test classes that run later
        // in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // The application is exited on the event thread.
        onEdt(() -> app.exit());
    }

    /**
     * Missing parent directories are created first, so callers can name nested paths directly.
     */
    static File write(Path path, String text) throws Exception {
        Files.createDirectories(path.getParent());
        return Files.writeString(path, text).toFile();
    }

    @Test
    void onlineExamplesAndYahooDataOpenThroughTheWebServer() throws Exception {
        // The path goes down two submenus from Open Online Data to the Cars item.
        click(menuItem("Open Online Data", "Examplesoft", "Cars"));
        assertEquals(6, rows(awaitView("Cars.mpc")));
        // The action is built directly and fired with a null event; giving the symbol IBM asks for
        // that one quote only.
        new YahooFinanceAction((VisFluxGUIApplication) app, "Quotes", "IBM", null).actionPerformed(null);
        VisFluxModel quotes = model(awaitView("Quotes.mpc"));
        assertEquals(1, quotes.getTableModel().getRowCount());
        // The expected value boxes to a Double, so this passes only when the cell holds a number
        // and not the text "140.1".
        assertEquals(140.1, quotes.getTableModel().getValueAt(0, 5));
        new YahooIndustryBrowserAction((VisFluxGUIApplication) app, null).actionPerformed(null);
        VisFluxModel industries = model(awaitView("Industry Browser.mpc"));
        // One row for each industry element: 810, 811 and 120.
        assertEquals(3, industries.getTableModel().getRowCount());
        // Numeric attributes come out as numbers, so the diagram can size by them.
        assertEquals(40, industries.getTableModel().getValueAt(0, 4));
        // A slow download leaves the event thread free.
        new URLOpenAction((VisFluxGUIApplication) app, "Slow", new URL("http://download.examplesoft.example/slow/Cars.mpc"), null).actionPerformed(null);
        assertEventThreadAnswersWhileLoading();
        // When the one-second response arrives, the same six rows appear in the window titled
        // Slow.mpc.
        assertEquals(6, rows(awaitView("Slow.mpc")));
    }

    /**
     * Waits 200 ms so the load can begin, then times an empty task on the event thread. The task
     * must return within 500 ms. A one-second download or query running on that thread would hold
     * the task back past that limit.
     */
    static void assertEventThreadAnswersWhileLoading() throws Exception {
        Thread.sleep(200);
        long start = System.currentTimeMillis();
        onEdt(() -> { });
        assertTrue(System.currentTimeMillis() - start < 500);
    }

    @Test
    void openDirectoryShowsAFileARow() throws Exception {
        click(menuItem("Open Directory"));
        // The chooser is found as the content of any visible dialog, because its title isn't
        // fixed.
        JFileChooser chooser = find(dialog(null, JFileChooser.class), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(dir.resolve("www").toFile());
            chooser.approveSelection();
        });
        // www holds three host directories with one file in each, and the view shows 3 rows.
        assertEquals(3, rows(awaitView("www.mpc")));
    }

    @Test
    void openDatabaseRunsTheQueryAndReloadRunsItAgain() throws Exception {
        try (Connection connection = DriverManager.getConnection(DATABASE, "visflux", "visflux")) {
            // Dropping and recreating the table makes every run start from exactly the two rows
            // inserted below.
            connection.createStatement().execute("DROP TABLE IF EXISTS flows; CREATE TABLE flows (year int, source text, kind text, target text, unit text, amount int)");
            // Year, kind and unit are fixed in the SQL; source, target and amount are the three
            // parameters.
            PreparedStatement insert = connection.prepareStatement("INSERT INTO flows VALUES (2013, ?, 'A', ?, 't', ?)");
            for (Object[] flow : new Object[][]{{"Spain", "Italy", 3}, {"Italy", "Spain", 4}}) {
                insert.setString(1, (String) flow[0]);
                insert.setString(2, (String) flow[1]);
                insert.setInt(3, (Integer) flow[2]);
                insert.executeUpdate();
            }
            click(menuItem("Open Database..."));
            Window dialog = dialog("Open Database");
            List<JTextComponent> fields = new ArrayList<>();
            // The fields come in component-tree order, and fill relies on that order: URL, user,
            // password, then query.
            collect(dialog, fields);
            // A failing query keeps the dialog open, opens nothing and tells why.
            fill(fields, "SELECT nothing FROM nowhere");
            click(button(dialog, "Open"));
            Window error = dialog("Error");
            onEdt(error::dispose);
            // After the error dialog is closed, the Open Database dialog is still showing, ready
            // for another query.
            assertTrue(dialog.isShowing());
            // The query runs off the event thread.
            fill(fields, "SELECT f.* FROM flows f, pg_sleep(1)");
            click(button(dialog, "Open"));
            assertEventThreadAnswersWhileLoading();
            // The window of a document opened from the database has a title ending in null.mpc.
            VisFluxDataView flows = awaitView("null.mpc");
            assertEquals(2, rows(flows));
            // The statement still holds its last bound values, Italy, Spain and 4, so this adds a
            // third row.
            insert.executeUpdate();
            // This view's own reload action runs the query again, so the count goes from 2 to 3.
            onEdt(() -> flows.getActionMap().get("reload").actionPerformed(null));
            assertEquals(3, rows(flows));
        }
    }

    @Test
    void exportCopyAndSettingsWorkOnTheCurrentView() throws Exception {
        File image = dir.resolve("diagram.png").toFile();
        // later is used here, not onEdt. The action opens a modal file chooser, and invokeAndWait
        // would not return until that chooser closed, which only this thread can make happen.
        later(() -> view.getActionMap().get("export").actionPerformed(null));
        choose(image);
        waitFor(image);
        assertTrue(image.length() > 0);

        // Unlike the other actions, this one is given an event whose source is the view.
        onEdt(() -> view.getActionMap().get("exportToClipboard").actionPerformed(new java.awt.event.ActionEvent(view, 0, null)));
        assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));

        // Settings written from one document and read into another change the logo visibility there.
        File settings = dir.resolve("settings.mtms").toFile();
        later(() -> view.getActionMap().get("exportSettings").actionPerformed(null));
        choose(settings);
        waitFor(settings);
        String written = Files.readString(settings.toPath());
        assertTrue(written.contains("<Logo visible=\"true\""), written);
        // replace changes every visible="true" attribute in the file, not only the one on Logo.
        Files.writeString(settings.toPath(), written.replace("visible=\"true\"", "visible=\"false\""));
        File otherFile = dir.resolve("other.csv").toFile();
        // The second document is a copy of the same rows, opened under its own name.
        Files.writeString(otherFile.toPath(), ClassicProgramTest.FLOWS);
        app.openData(otherFile);
        VisFluxDataView other = awaitView("other.csv");
        later(() -> other.getActionMap().get("importSettings").actionPerformed(null));
        choose(settings);
        // Importing settings writes no file that could be polled, so a fixed pause lets the import
        // finish before the next export.
        Thread.sleep(500);
        File again = dir.resolve("again.mtms").toFile();
        later(() -> other.getActionMap().get("exportSettings").actionPerformed(null));
        choose(again);
        waitFor(again);
        // The export from the second document shows the value read in by the import.
        assertTrue(Files.readString(again.toPath()).contains("<Logo visible=\"false\""));
    }

    static void later(Runnable action) {
        javax.swing.SwingUtilities.invokeLater(action);
    }

    /**
     * Waits for any visible dialog holding a JFileChooser, then selects the file and approves it
     * on the event thread.
     */
    static void choose(File file) throws Exception {
        JFileChooser chooser = find(dialog(null, JFileChooser.class), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /**
     * Polls every 50 ms for at most 100 rounds, about 5 seconds, until the file has bytes. It
     * returns either way and leaves any failure to the caller's assertion.
     */
    static void waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Assumes at least four text components, in the order collect returns them.
     */
    static void fill(List<JTextComponent> fields, String query) throws Exception {
        onEdt(() -> {
            fields.get(0).setText(DATABASE);
            fields.get(1).setText("visflux");
            fields.get(2).setText("visflux");
            fields.get(3).setText(query);
        });
    }

    /**
     * Depth-first: a component is added before its children, which keeps the fields in layout
     * order.
     */
    static void collect(Component component, List<JTextComponent> fields) {
        if (component instanceof JTextComponent) {
            fields.add((JTextComponent) component);
        }
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                collect(child, fields);
            }
        }
    }

    /** The File menu's item at that path, in the main window. */
    static JMenuItem menuItem(String... path) throws Exception {
        return call(() -> {
            // Starts from the first menu of the application's first window, read on the event
            // thread through call.
            JMenu menu = app.getWindows().get(0).getJMenuBar().getMenu(0);
            JMenuItem found = null;
            for (String name : path) {
                // Reset for each name, so a last name that matches nothing makes the method return
                // null.
                found = null;
                for (Component item : menu.getMenuComponents()) {
                    // When several items share a name, the last one in the menu wins.
                    if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
                        found = (JMenuItem) item;
                    }
                }
                // Only submenus are entered. A name that matches no item leaves menu as it is, so
                // the next name is searched at the same level.
                if (found instanceof JMenu) {
                    menu = (JMenu) found;
                }
            }
            return found;
        });
    }

    /** The view of the newest window whose title ends with the document name, waited for. */
    static VisFluxDataView awaitView(String name) throws Exception {
        // 300 rounds of 50 ms wait at most 15 seconds, and the first match in the window list is
        // returned.
        for (int i = 0; i < 300; i++) {
            for (JFrame window : app.getWindows()) {
                if (window.getTitle().endsWith(name) && find(window, VisFluxDataView.class) != null) {
                    return find(window, VisFluxDataView.class);
                }
            }
            Thread.sleep(50);
        }
        // No window with that title and a data view appeared in time.
        throw new AssertionError("No window " + name);
    }

    static VisFluxModel model(VisFluxDataView view) {
        // The view's data model is a BasicDataModel that holds the VisFluxModel as its data.
        return (VisFluxModel) ((BasicDataModel) view.getDataModel()).getData();
    }

    static int rows(VisFluxDataView view) throws Exception {
        // The count is read through call, so it is taken on the event thread.
        return call(() -> model(view).getTableModel().getRowCount());
    }
}
