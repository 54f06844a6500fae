/*
 * Opens the rows of a database query as a new document. On first use it builds an
 * OpenDatabaseDialog and attaches an action that runs on a worker thread: it connects through
 * DriverManager with the dialog's URL, user name and password, runs the dialog's query and wraps
 * the rows in a RowMajorTableModel. That table goes into a DefaultVisFluxModel backed by a
 * JDBCDataSource holding the same connection details. The result reaches the application through
 * an in-memory FileDataModel on the event thread. Later invocations reuse the same dialog and
 * action.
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
import com.daltevex.data.db.OpenDatabaseDialog;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.data.table.RowMajorTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class OpenDatabaseAction extends GUIApplicationAction {

	private final VisFluxGUIApplication application;
	private final URL url;
	private final Component contentPane;

	/**
	 * Created on the first actionPerformedDetached and kept afterwards, so the load action reads
	 * whatever connection fields the dialog holds when it fires.
	 */
	private OpenDatabaseDialog dialog;

	public OpenDatabaseAction(final VisFluxGUIApplication application, URL url, final Component contentPane) {
		super("Open Database...");
		this.application = application;
		this.url = url;
		this.contentPane = contentPane;
		install(application);
	}

	public GUIApplication getApplication() {
		return application;
	}

	@Override
	public void actionPerformedDetached(ActionEvent e) {
		if (dialog == null) {
			dialog = new OpenDatabaseDialog();
			AbstractAction action = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving dataset", "", 0, Integer.MAX_VALUE);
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


							// The query runs on this thread; the new document is made on the event
							// thread. The default cursor is queued only after both, so it comes back
							// once the load ends.
							try {
								// The password char array is copied into a String because both
								// getConnection and the JDBCDataSource below take the String form.
								char[] chars = dialog.getPassword();
								String password = new String(chars);
								// try-with-resources closes the connection when the block ends,
								// whether it ends normally or by an exception. Any exception lands
								// in the outer catch and is logged, and no document is created.
								try (Connection connection = DriverManager.getConnection(dialog.getURL(), dialog.getUsername(), password)) {
									// Clear the password characters once the connection is established
									for (int i = 0; i < chars.length; i++) {
										chars[i] = 0;
									}
									PreparedStatement pst = connection.prepareStatement(dialog.getQuery());
									ResultSet result = pst.executeQuery();
									// The table model is built from the result set before the
									// statement is closed on the next line.
									TableModel tableModel = new RowMajorTableModel(dialog.getDatabaseDriver(), result);
									pst.close();

									VisFluxModel visFluxModel = new DefaultVisFluxModel(new JDBCDataSource(dialog.getDatabaseDriver(), dialog.getURL(), dialog.getUsername(), password, dialog.getQuery()), tableModel, null);
									// The document's file name is the action's URL text followed
									// by ".mpc". openData is empty because getData returns the
									// model already built above.
									FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(url + ".mpc")) {
										public void openData() throws DataModelException {
										}

										public Object getData() {
											return visFluxModel;
										}
									};
									// newData and hiding the dialog are posted to the event
									// thread. A DataModelException there is logged, and the dialog
									// stays visible.
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											try {
												getApplication().newData(dataModel);
												dialog.setVisible(false);
											} catch (DataModelException e) {
												Logging.getInstance().process(e);
											}
										}
									});
								}
							}
							catch (Exception e) {
								Logging.getInstance().process(e);
							}

							// Reached on both the success and failure paths, because the catch
							// above takes every Exception.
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
			};
			dialog.setAction(action);
		}
		// The dialog is modal, so setVisible blocks until the dialog is hidden: by the user, or by
		// the load runnable after newData succeeds.
		dialog.setModal(true);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}

}
