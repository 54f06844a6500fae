/*
 * Opens a directory as a new document. The given or chosen folder is wrapped in a
 * DirectoryDataSource and loaded into a table model on a worker thread. The result is handed to
 * the application as a DefaultVisFluxModel inside an in-memory FileDataModel. actionPerformed and
 * openFileAutomatic both go through openFile(File), which falls back to a directory-selection
 * dialog when no existing file is given, picks the first accepting filter, and calls the private
 * three-argument openFile. The action is enabled when no security manager forbids reading the
 * current directory.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.FolderChooser;
import com.daltevex.application.visflux.VisFluxGUIApplication;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.common.logging.Logging;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DirectoryDataSource;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DirectoryFileFilter;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import nu.xom.Element;

public class OpenDirectoryAction extends AbstractMAction {

	private final VisFluxGUIApplication application;
	private final Container contentPane;

	/**
	 * fileFilters holds only this directory filter, so filter matching yields it for accepted
	 * files and null for anything else.
	 */
	private final static AbstractFileFilter directoryFileFilter = new DirectoryFileFilter();

	private final AbstractFileFilter defaultFileFilter = directoryFileFilter;

	private final static FileFilter[] fileFilters = new FileFilter[]{
			directoryFileFilter,
	};

	public OpenDirectoryAction(VisFluxGUIApplication application, Container contentPane, ResourcesModel resourcesModel) {
		super("Open Directory", "action.opendirectory.label", true, resourcesModel);
		this.application = application;
		this.contentPane = contentPane;

		URL url = resourcesModel.getUrl("Open16.gif");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}
		checkEnabled();
	}

	public GUIApplication getApplication() {
		return application;
	}

	/**
	 * Returns the first filter in fileFilters that accepts the file, or null when none does. With
	 * only the directory filter present, a plain file gives null.
	 */
	public static FileFilter getFileFilter(File file) {
		FileFilter fileFilter = null;
		for (FileFilter ff : fileFilters) {
			if (ff.accept(file)) {
				fileFilter = ff;
				break;
			}
		}

		return fileFilter;
	}

	public void actionPerformed(ActionEvent e) {
		openFile(null);
	}

	/**
	 * With no file given, the working directory is scanned and used only if exactly one entry
	 * matches. Zero or several matches leave file null, so openFile falls through to the directory
	 * dialog.
	 */
	public void openFileAutomatic(File file, String groupBy, String label, String background, String color, String size) {
		if (file == null) {
			File workingDirectory = new File(System.getProperty("user.dir"));
			File[] files = workingDirectory.listFiles(defaultFileFilter);

			// listFiles returns null when the directory cannot be listed, which is why the null
			// check comes first.
			if (files != null && files.length == 1) {
				file = files[0];
			}
		}

		openFile(file);
	}

	void openFile(File file) {
		FileFilter fileFilter = null;

		// A path that does not exist is treated like no path: the user picks a directory, and the
		// dialog starts in user.dir.
		if (file == null || !file.exists()) {
			String userdir = System.getProperty("user.dir");
			final FolderChooser folderChooser = new FolderChooser(new File(userdir));
			file = FileDialogRequest.showSelectDirectoryDialog(application,
						new File(userdir));
		}

		if (file != null && fileFilter == null) {
			for (FileFilter ff : fileFilters) {
				if (ff.accept(file)) {
					fileFilter = ff;
					break;
				}
			}
		}

		// Checked again because the dialog's result may be null. In that case nothing is opened
		// and no thread is started.
		if (file != null && file.exists()) {
			openFile(file, null, fileFilter);
		}
	}

	/**
	 * Public entry point that opens the file with no settings element.
	 */
	public void openFile(final File file, FileFilter filter) {
		openFile(file, null, filter);
	}

	/**
	 * Loading runs on a new thread, and cursor changes are posted to the event thread.
	 * settings, when not null, are applied after the table is loaded.
	 */
	private void openFile(final File file, final Element settings, final FileFilter fileFilter) {
		new Thread(new Runnable() {

			public void run() {
				if (contentPane != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							contentPane.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
						}
					});
				}

				try {
					// An IOException or SQLException from building or loading the source is logged
					// and no document is made. The cursor reset below still runs.
					DataSource dataSource = new DirectoryDataSource(file);
					TableModel tableModel = dataSource.load(contentPane);
					final VisFluxModel visFluxModel = new DefaultVisFluxModel(dataSource, tableModel, null);

					if (settings != null) {
						visFluxModel.load(settings);
					}
					// The document's file name is the directory's own name plus ".mpc", with no
					// parent path. For example, the folder "reports" gives "reports.mpc".
					FileDataModel dataModel = new FileDataModel(application.getFileFormat(), new File(file.getName() + ".mpc")) {
						public void openData() throws DataModelException {
						}

						public Object getData() {
							return visFluxModel;
						}
					};
					try {
						// newData is called here directly on the worker thread.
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


	/**
	 * Enabled when no security manager is installed or when checkRead(".") passes. Any exception
	 * from the check disables the action.
	 */
	private void checkEnabled() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null) {
				sm.checkRead(".");
			}
			setEnabled(true);
		}
		catch (Exception e) {
			setEnabled(false);
		}
	}
}
