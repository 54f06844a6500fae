/*
 * Menu action "Industry Browser" that builds a VisFlux model on a background thread from
 * YahooIndustryBrowserTableModel and YahooIndustryBrowserDataSource, then hands it to the
 * application as a new document. The constructor registers the action through install.
 * actionPerformedDetached does the work. It creates a ProgressMonitor on the calling thread,
 * passes it to the table model, and wraps the resulting model in a FileDataModel whose getData
 * returns it. The wait cursor is set and later reset through invokeLater, so those cursor changes
 * run on the Swing event thread while the loading itself runs elsewhere.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.daltevex.application.visflux.VisFluxGUIApplication;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.common.logging.Logging;
import com.daltevex.data.source.YahooIndustryBrowserDataSource;
import com.daltevex.data.table.YahooIndustryBrowserTableModel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import nu.xom.ParsingException;

public class YahooIndustryBrowserAction extends GUIApplicationAction {
    private final VisFluxGUIApplication application;
    private final Component contentPane;

    public YahooIndustryBrowserAction(VisFluxGUIApplication application, Component contentPane) {
        super("Industry Browser");
        this.application = application;
        this.contentPane = contentPane;
        install(application);

    }

    public GUIApplication getApplication() {
        return application;
    }

    public void actionPerformedDetached(ActionEvent e) {
        // The range 0 to Integer.MAX_VALUE is fixed here, not derived from any data size. The
        // monitor's only consumer in this method is the table model constructor. The two 50 ms
        // settings make the dialog appear almost as soon as work starts.
        final ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);
        // Loading runs on its own thread so the event thread stays free to paint the progress
        // dialog. Nothing waits for this thread, so every caught failure is sent to Logging rather
        // than rethrown.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (contentPane != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            contentPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        }
                    });
                }
                try {
                    TableModel tableModel = new YahooIndustryBrowserTableModel(progressMonitor);
                    VisFluxModel visFluxModel = new DefaultVisFluxModel(new YahooIndustryBrowserDataSource(), tableModel, null);

                    String label= "Industry Browser";
                    // The document is named from label with a .mpc extension. openData is empty
                    // because the model already exists in memory, and getData hands that same
                    // visFluxModel to newData.
                    FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(label + ".mpc")) {
                        @Override
                        public void openData() throws DataModelException {
                        }

                        @Override
                        public Object getData() {
                            return visFluxModel;
                        }
                    };
                    // An open failure goes to Logging here, and the cursor is still reset in the
                    // finally block below.
                    try {
                        getApplication().newData(
                                dataModel);
                    } catch (DataModelException e) {
                        Logging.getInstance().process(e);
                    }
                } catch (IOException e1) {
                    Logging.getInstance().process(e1);
                } catch (ParsingException e1) {
                    Logging.getInstance().process(e1);
                } finally {
                    if (contentPane != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                contentPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            }
                        });
                    }

                }
            }
        });
        thread.start();
    }

}
