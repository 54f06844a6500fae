/*
 * Starts the real program through VisFlux.main on a six-row CSV and answers the license dialog
 * with Try, so that tests work on the running application. The ordered tests share one view and
 * carry state from one to the next. Selection ends at none, test 6 closes its extra windows and
 * test 7 adds a seventh row, and test 10 exits the program, so it must stay last. The static
 * helpers search component trees depth-first and wait for dialogs by polling. They run work on the
 * event thread through invokeAndWait and rethrow any exception on the caller's thread. The other
 * GUI test class reuses these helpers and the FLOWS rows.
 */
package com.daltevex.application.visflux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.visflux.view.DefaultCircularView;
import com.daltevex.application.visflux.view.ThreeDCircularView;
import com.daltevex.application.visflux.view.TransferLayer;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.data.table.Row;
import com.daltevex.mds.swing.MapView;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.JideTabbedPane;
import com.daltevex.application.visflux.model.VisFluxModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The classic program, started as VisFlux.main starts it, past the register dialog's Try. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClassicProgramTest {
    /**
     * Nine columns and six rows. From and To use four countries, and Kind takes the values A and
     * B.
     */
    static final String FLOWS = "Year,From,Kind,To,Unit,Size,Note,Extra,Color\n"
            + "2013,Germany,A,France,t,7000000,x,y,1\n2013,France,A,Germany,t,9000000,x,y,2\n2013,Italy,B,Spain,t,6000000,x,y,1\n"
            + "2013,Spain,B,Italy,t,8000000,x,y,3\n2013,Germany,B,Spain,t,5500000,x,y,2\n2013,Spain,A,Germany,t,6500000,x,y,1\n";

    /**
     * One temporary directory, filled once, serves all the ordered tests.
     */
    @TempDir
    static File dir;
    static File csv;
    static VisFluxDataView view;
    static GUIApplication app;

    @BeforeAll
    static void start() throws Exception {
        csv = new File(dir, "flows.csv");
        Files.writeString(csv.toPath(), FLOWS);
        view = startWith(csv);
        app = view.getApplication();
    }

    /** Starts the program as VisFlux.main does, on the file, past the register dialog's Try. */
    static VisFluxDataView startWith(File file) throws InterruptedException {
        // main runs on its own thread, so this thread can answer the license dialog while main is
        // still running.
        Thread main = new Thread(() -> VisFlux.main(new String[]{file.getPath()}));
        main.start();
        // dialog waits up to 30 seconds for the license window; click then queues the press on the
        // event thread.
        click(button(dialog("Enter License Data"), "Try"));
        // Waits up to 60 seconds for main to return; after that, the focused data view is the
        // document opened from the file.
        main.join(60000);
        return (VisFluxDataView) DataViewPane.getFocusedDataView();
    }

    @Test
    @Order(1)
    void startsPastTryAndShowsTheFileInSixFramesWithTheStatusBar() throws Exception {
        JMenuBar menuBar = ((javax.swing.JFrame) SwingUtilities.getWindowAncestor(view)).getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menus.add(menuBar.getMenu(i).getText());
        }
        assertEquals(List.of("File", "Edit", "Options", "Help"), menus);
        JideTabbedPane tabs = find(view, JideTabbedPane.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        assertEquals(List.of("Circular Diagram", "Network", "TreeMap", "Geography", "Table"), titles);
        // At start nothing is selected, and all six rows count.
        assertEquals("6 rows, 0 selected", statusText());
    }

    @Test
    @Order(2)
    void configurationChoicesRebuildTheDiagram() throws Exception {
        // The first combo box in depth-first order is taken as the From choice.
        JComboBox<?> from = find(view, JComboBox.class);
        // Index 2 gives getFrom 2, the header's Kind column. The nodes become kinds A and B plus
        // the four target countries, in the order shown.
        onEdt(() -> from.setSelectedIndex(2));
        assertEquals(2, circularView().getModel().getFrom());
        assertEquals("[A, B, France, Germany, Italy, Spain]", circularView().getModel().getNodes().toString());
        onEdt(() -> from.setSelectedIndex(1));
        // Index 1 goes back to the From column, which leaves only the four countries.
        assertEquals("[France, Germany, Italy, Spain]", circularView().getModel().getNodes().toString());
    }

    @Test
    @Order(3)
    void mouseSelectionReachesTheStatusBarAndSelectAllAndNoneWork() throws Exception {
        DefaultCircularView circular = circularView();
        Row row = call(() -> {
            // The size is set first, so that (200, 40), near the top middle of a 400 by 400 view,
            // maps to a row.
            circular.setSize(400, 400);
            return circular.getClosestRow(200, 40);
        });
        // A single press at the same point selects that row.
        onEdt(() -> circular.dispatchEvent(new MouseEvent(circular, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 40, 1, false)));
        assertTrue(circular.getModel().getSelection().isSelected(row));
        assertEquals("6 rows, 1 selected", statusText());
        // Select all and select none are application actions. Ending at none leaves later status
        // checks at 0 selected.
        onEdt(() -> app.getActionMap().get("selectAll").actionPerformed(null));
        assertEquals("6 rows, 6 selected", statusText());
        onEdt(() -> app.getActionMap().get("selectNone").actionPerformed(null));
        assertEquals("6 rows, 0 selected", statusText());
    }

    @Test
    @Order(4)
    void aPressInTheNetworkLaysItOut() throws Exception {
        MapView map = find(view, MapView.class);
        // Switches to the Network tab; validate then lays the tab out so the map has real bounds.
        onEdt(() -> find(view, JideTabbedPane.class).setSelectedIndex(1));
        onEdt(() -> map.getParent().validate());
        int x = map.getX(0);
        int y = map.getY(0);
        onEdt(() -> map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        long end = System.currentTimeMillis() + 10000;
        // The layout moves the node some time after the press, so its first node's position is
        // polled for up to 10 seconds.
        while (map.getX(0) == x && map.getY(0) == y && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(map.getX(0) != x || map.getY(0) != y);
    }

    @Test
    @Order(5)
    void geographyShowsABandPerLocatedLink() throws Exception {
        ThreeDCircularView globe = find(view, ThreeDCircularView.class);
        // Takes the first TransferLayer among the globe's layers; orElseThrow fails the test if
        // there is none.
        TransferLayer layer = (TransferLayer) globe.getModel().getLayers().stream().filter(l -> l instanceof TransferLayer).findFirst().orElseThrow();
        int bands = 0;
        for (Object band : layer.getRenderables()) {
            // Null slots count as no band.
            bands += band != null ? 1 : 0;
        }
        // One band for each of the six rows.
        assertEquals(6, bands);
    }

    @Test
    @Order(6)
    void savedNativeFileOpensAgainAndUrlsOpenUnderTheirNames() throws Exception {
        File saved = new File(dir, "flows.mpc");
        VisFluxModel model = (VisFluxModel) ((BasicDataModel) view.getDataModel()).getData();
        ((VisFluxGUIApplication) app).getFileFormat().writeData(saved, model);
        DataModel reopened = app.openData(saved.getPath());
        assertEquals(6, ((VisFluxModel) reopened.getData()).getTableModel().getRowCount());
        assertEquals("flows.mpc", reopened.getName());
        // A URL opens under its own name, and as new data under the native suffix.
        assertEquals("flows.mpc", app.openData(saved.toURI().toURL()).getName());
        // newData from a CSV URL takes the native suffix: flows.csv becomes flows.mpc.
        assertEquals("flows.mpc", app.newData(csv.toURI().toURL()).getName());
        File plus = new File(dir, "a+b.mpc");
        ((VisFluxGUIApplication) app).getFileFormat().writeData(plus, model);
        // The plus sign is kept in the name rather than read as a space.
        assertEquals("a+b.mpc", app.openData(plus.toURI().toURL()).getName());
        // A save that can't be written fails, so the document stays bound to its own file.
        assertThrows(IOException.class, () -> ((VisFluxGUIApplication) app).getFileFormat().writeData(new File(dir, "missing/flows.mpc"), model));
        int windows = app.getWindows().size();
        // A file that the diagram can't show fails to open and leaves no window behind.
        File narrow = new File(dir, "narrow.csv");
        // A file with only three columns.
        Files.writeString(narrow.toPath(), "From,To,Size\nA,B,1\n");
        assertThrows(DataModelException.class, () -> app.openData(narrow.getPath()));
        assertEquals(windows, app.getWindows().size());
        // Once the program runs, open(filename) opens the file at once.
        ((VisFluxGUIApplication) app).open(saved.getPath());
        assertEquals(windows + 1, app.getWindows().size());
        // Closes every window that isn't showing the first view, so later tests see only that
        // document.
        for (javax.swing.JFrame window : app.getWindows()) {
            if (find(window, VisFluxDataView.class) != view) {
                onEdt(() -> app.closeWindow(window));
            }
        }
    }

    @Test
    @Order(7)
    void reloadReadsTheFileAgain() throws Exception {
        // Appending a 2014 row to the file makes 7 rows after the reload.
        Files.writeString(csv.toPath(), FLOWS + "2014,Italy,A,France,t,6000000,x,y,1\n");
        onEdt(() -> app.getActionMap().get("reload").actionPerformed(null));
        assertEquals("7 rows, 0 selected", statusText());
    }

    @Test
    @Order(8)
    void printPrintsTheCircularViewOnOnePage() throws Exception {
        assertEquals(1, view.getPageable().getNumberOfPages());
        PageFormat format = view.getPageable().getPageFormat(0);
        // The image is sized to the page, so the page centre lies inside it.
        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Page 0 is printed on the event thread and must report that the page exists.
        assertEquals(Printable.PAGE_EXISTS, call(() -> view.getPageable().getPrintable(0).print(page.getGraphics(), format, 0)));
        assertTrue(page.getRGB((int) format.getWidth() / 2, (int) format.getHeight() / 2) != 0);
    }

    @Test
    @Order(9)
    void aboutShowsTheAboutBox() throws Exception {
        onEdt(() -> app.getActionMap().get("about").actionPerformed(null));
        // The about window is found by its AboutPanel content, with any title.
        Window about = dialog(null, com.daltevex.util.swing.window.AboutPanel.class);
        assertNotNull(find(about, com.daltevex.util.swing.window.AboutPanel.class));
        click(button(about, "Close"));
    }

    @Test
    @Order(10)
    void optionsToggleAntialiasingAndKeepTheLookAndFeelForTheNextStart() throws Exception {
        // Options is menu index 2, after File and Edit.
        JMenu options = ((javax.swing.JFrame) SwingUtilities.getWindowAncestor(view)).getJMenuBar().getMenu(2);
        JMenuItem antialiasing = options.getItem(0);
        // Antialiasing starts selected, so one click turns it off.
        onEdt(() -> antialiasing.doClick());
        assertEquals(Boolean.FALSE, antialiasing.isSelected());
        // Component 2 of the Options menu is the submenu that lists look-and-feel names.
        JMenu lookAndFeels = (JMenu) options.getMenuComponent(2);
        JRadioButtonMenuItem whitevision = null;
        for (Component item : lookAndFeels.getMenuComponents()) {
            // Every entry of the submenu is cast to JMenuItem.
            if (((JMenuItem) item).getText().equals("synthetica-whitevision")) {
                whitevision = (JRadioButtonMenuItem) item;
            }
        }
        // Copied into an effectively final local so the lambda can use it.
        JRadioButtonMenuItem chosen = whitevision;
        onEdt(() -> chosen.doClick());
        assertEquals("synthetica-whitevision", LookAndFeelAction.getCurrentLookAndFeelName());
        // exit must return true. The program is gone after this, so this test runs last.
        assertTrue(call(() -> app.exit()));
        // A fresh resources model reads the stored preferences, which proves the choice was saved
        // for the next start and not only kept in memory.
        assertEquals("synthetica-whitevision", new ResourceBundleResourcesModel(VisFlux.class, VisFluxResource.class, Locale.getDefault(), VisFluxResource.getPreferences())
                .getPropertiesModel().getValue("lookandfeel"));
    }

    DefaultCircularView circularView() {
        return find(view, DefaultCircularView.class);
    }

    static String statusText() throws Exception {
        return call(() -> find(find(view, VisFluxStatusBar.class), JLabel.class).getText());
    }

    /**
     * Returns the component itself when it matches, otherwise the first match in its subtree, or
     * null.
     */
    static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Window dialog(String title) throws InterruptedException {
        return dialog(title, Component.class);
    }

    /** The first visible dialog with that title (any title when null) holding such a component, waited for. */
    static Window dialog(String title, Class<?> content) throws InterruptedException {
        // Allows 30 seconds, polling every 50 ms. Window.getWindows lists every window in the JVM,
        // not only the application's.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && (title == null || title.equals(((Dialog) window).getTitle())) && find(window, content) != null) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog " + title);
    }

    /**
     * Returns the first button with that text in depth-first order; with none, get(0) throws
     * IndexOutOfBoundsException.
     */
    static AbstractButton button(Window window, String text) {
        List<AbstractButton> found = new ArrayList<>();
        collect(window, text, found);
        return found.get(0);
    }

    private static void collect(Component component, String text, List<AbstractButton> found) {
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            found.add((AbstractButton) component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, text, found);
            }
        }
    }

    static void click(AbstractButton button) {
        // Queued with invokeLater, because a click that opens a modal dialog would otherwise block
        // the caller until that dialog closed.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Unlike Runnable, Work lets the lambdas throw checked exceptions.
     */
    interface Work {
        void run() throws Exception;
    }

    static void onEdt(Work work) throws Exception {
        call(() -> {
            work.run();
            return null;
        });
    }

    static <T> T call(Callable<T> work) throws Exception {
        // One-element arrays carry the result and the failure out of the lambda, which can only
        // capture effectively final locals.
        Object[] result = {null};
        Exception[] failure = {null};
        // invokeAndWait blocks until the work has run, and it throws if called from the event
        // thread itself.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            // The exception is caught inside the task and rethrown here, so the caller sees the
            // original exception on its own thread.
            throw failure[0];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
