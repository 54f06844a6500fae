/*
 * Opens data from a URL as a new document. On a worker thread, DataSourceFactory chooses a
 * DataSource for the URL and loads its table. The table is wrapped in a DefaultVisFluxModel and an
 * in-memory FileDataModel, which is passed to the application's newData. The wait cursor is queued
 * before the load and the default cursor after it, both through the event thread.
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
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class URLOpenAction extends GUIApplicationAction {

	private final VisFluxGUIApplication application;
	/**
	 * Used both as the action's text and as the stem of the document's file name.
	 */
	private final String label;
	private final URL url;
	private final Component contentPane;

	public URLOpenAction(VisFluxGUIApplication application, String label, URL url, final Component contentPane) {
		super(label);
		this.application = application;
		this.label = label;
		this.url = url;
		this.contentPane = contentPane;
		install(application);
	}

	public GUIApplication getApplication() {
		return application;
	}

	@Override
	public void actionPerformedDetached(ActionEvent e) {
		new Thread(new Runnable() {

			public void run() {
				if (contentPane != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							contentPane.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
						}
					});
				}

				// Loading runs on this thread; newData shows the document on the event thread.
				// The cursor reset queued below comes once the load has finished.
				try {
					DataSource dataSource = DataSourceFactory.getDataSource(url);
					TableModel tableModel = dataSource.load(contentPane);
					final VisFluxModel visFluxModel = new DefaultVisFluxModel(dataSource, tableModel, null);

					// The file name is the label plus ".mpc", so "Sales" gives "Sales.mpc".
					// openData is empty because getData returns the model already loaded.
					FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(label + ".mpc")) {
						public void openData() throws DataModelException {
						}

						public Object getData() {
							return visFluxModel;
						}
					};
					// A DataModelException from newData is logged inside the outer try, so the
					// cursor reset still follows.
					try {
						getApplication().newData(dataModel);
					} catch (DataModelException e) {
						Logging.getInstance().process(e);
					}
				} catch (IOException e) {
					Logging.getInstance().process(e);
				} catch (SQLException e) {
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
		}).start();
	}
}
