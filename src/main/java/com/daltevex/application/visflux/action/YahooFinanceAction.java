/*
 * Opens a YahooFinanceTableModel for one symbol as a new document. A ProgressMonitor is created on
 * the calling thread. A worker thread then builds the table with that monitor and wraps it,
 * together with a YahooFinanceDataSource, in a DefaultVisFluxModel and an in-memory FileDataModel,
 * which it passes to newData. The content pane's cursor is set to wait before the work and back to
 * the default after it, through the event thread.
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
import com.daltevex.data.source.YahooFinanceDataSource;
import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class YahooFinanceAction extends GUIApplicationAction {

	private final VisFluxGUIApplication application;
	private final String label;
	/**
	 * A one-element array holding the constructor's symbol. The same array instance goes to both
	 * the table model and the data source.
	 */
	private final String[] symbols;
	private final Component contentPane;

	public YahooFinanceAction(VisFluxGUIApplication application, String label, String symbol, final Component contentPane) {
		super(label);
		this.application = application;
		this.label = label;
		this.symbols = new String[]{symbol};
		this.contentPane = contentPane;
		install(application);
	}

	public GUIApplication getApplication() {
		return application;
	}

	@Override
	public void actionPerformedDetached(ActionEvent e) {
		// The monitor is handed to YahooFinanceTableModel, which is the only code here that can
		// advance it. Its range runs from 0 to Integer.MAX_VALUE, and it may pop up after 50 ms.
		ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators", "", 0, Integer.MAX_VALUE);
		progressMonitor.setMillisToDecideToPopup(50);
		progressMonitor.setMillisToPopup(50);

		new Thread(new Runnable() {

			public void run() {
				if (contentPane != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							contentPane.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
						}
					});
				}

				// Built on the worker thread, as the URL and database actions load theirs.
				TableModel tableModel = new YahooFinanceTableModel(symbols, progressMonitor);
				final VisFluxModel visFluxModel = new DefaultVisFluxModel(new YahooFinanceDataSource(symbols), tableModel, null);
				// The file name is the label plus ".mpc". getData returns the model built above,
				// so openData has nothing to do.
				FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(label + ".mpc")) {
					public void openData() throws DataModelException {
					}

					public Object getData() {
						return visFluxModel;
					}
				};
				// Only DataModelException is caught here; after it is logged, the cursor reset
				// below still runs.
				try {
					getApplication().newData(dataModel);
				} catch (DataModelException e) {
					Logging.getInstance().process(e);
				}

				if (contentPane != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							contentPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
						}
					});
				}
			}
		}
		).start();
	}
}
