/*
 * Builds and holds the actions for a VisFlux window: about, copy and reload, plus export,
 * export-settings and import-settings when a data view exists. The two settings actions share one
 * SettingsFileChooserFactory. Its chooser offers only the two static filters and, when nothing is
 * selected, proposes a file named after the current document with the filter's default extension.
 * A null root pane or data view leaves the matching getters returning null, or gives a reload
 * action with no content pane.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapSettingsFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.filechooser.FileFilter;

public class VisFluxActionsModel {

    /**
     * Stays null when no root pane is given. Unlike the other actions, this field is
     * package-private and not final.
     */
    Action aboutAction;
    private final CopyAction copyAction;
    private final ReloadAction reloadAction;
    private final ExportAction exportAction;
    private final ExportSettingsAction exportSettingsAction;
    private final ImportSettingsAction importSettingsAction;
    private final boolean expertMode;

    public VisFluxActionsModel(final VisFluxDataView dataView, final MXFrame mainFrame,
                               final JRootPane rootPaneContainer, final ApplicationModel applicationModel, final ExitAction exitAction, final RegisterAction registerAction, final ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel, boolean expertMode) {
        if (rootPaneContainer != null) {
            aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, rootPaneContainer.getRootPane());
        }

        PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        copyAction = new CopyAction(propertiesModel);
        // ReloadAction accepts a null content pane, so a reload action always exists; only its
        // reload target differs.
        if (rootPaneContainer != null) {
            reloadAction = new ReloadAction(rootPaneContainer.getContentPane(), propertiesModel, resourcesModel);
        } else {
            reloadAction = new ReloadAction(null, propertiesModel, resourcesModel);
        }

        // Without a data view, the export, export-settings and import-settings getters all return
        // null.
        if (dataView != null) {
            // A single factory is shared by the export-settings and import-settings actions.
            FileChooserFactory fileChooserFactory = new SettingsFileChooserFactory(dataView, expertMode);

            exportAction = new ExportAction(dataView, propertiesModel, resourcesModel, expertMode);
            exportSettingsAction = new ExportSettingsAction(dataView, fileChooserFactory, applicationModel, resourcesModel);
            importSettingsAction = new ImportSettingsAction(dataView, fileChooserFactory, resourcesModel);
        } else {
            exportAction = null;
            exportSettingsAction = null;
            importSettingsAction = null;
        }

        // Stored for isExpertMode. The same flag is also passed to ExportAction and to the chooser
        // factory.
        this.expertMode = expertMode;
    }

    public Action getAboutAction() {
        return aboutAction;
    }

    public CopyAction getCopyAction() {
        return copyAction;
    }

    public ExportSettingsAction getExportSettingsAction() {
        return exportSettingsAction;
    }

    public ImportSettingsAction getImportSettingsAction() {
        return importSettingsAction;
    }

    public ExportAction getExportAction() {
        return exportAction;
    }

    public ReloadAction getReloadAction() {
        return reloadAction;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    /**
     * Static, so every factory instance adds these same two filter objects to its chooser.
     */
    private static final DaltevexTreeMapSettingsFileFilter daltevexTreeMapSettingsFileFilter = new DaltevexTreeMapSettingsFileFilter();
    private static final DaltevexTreeMapFileFilter daltevexTreeMapFileFilter = new DaltevexTreeMapFileFilter();

    private class SettingsFileChooserFactory extends FileChooserFactory {

        private final VisFluxDataView dataView;
        private final boolean expertMode;

        public SettingsFileChooserFactory(final VisFluxDataView dataView, final boolean expertMode) {
            this.dataView = dataView;
            this.expertMode = expertMode;
        }

        /**
         * Proposes a file only when the chooser has no selection yet, so a choice the user has
         * already made is kept.
         */
        public JFileChooser getFileChooser() {
            JFileChooser fileChooser = super.getFileChooser();

            if (fileChooser.getSelectedFile() == null) {
                File file = null;
                DataModel dataModel = dataView.getDataModel();
                // The source is the FileDataModel's file when there is one, otherwise a file named
                // from the data model's name. Without a data model, file stays null.
                if (dataModel != null) {
                    if (dataModel instanceof FileDataModel) {
                        file = ((FileDataModel) dataModel).getFile();
                    }
                    if (file == null) {
                        file = new File(dataModel.getName());
                    }
                }

                javax.swing.filechooser.FileFilter fileFilter = fileChooser.getFileFilter();
                // Only an AbstractFileFilter supplies a default extension; with any other filter
                // the suffix is left unchanged.
                if (fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.replaceSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }

                fileChooser.setSelectedFile(file);
            }

            return fileChooser;
        }

        /**
         * Builds a single-selection, files-only chooser with the all-files filter removed and the
         * settings filter chosen first.
         */
        protected JFileChooser createFileChooser() {
            final JFileChooser fileChooser = super.createFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.addChoosableFileFilter(daltevexTreeMapSettingsFileFilter);
            fileChooser.addChoosableFileFilter(daltevexTreeMapFileFilter);

            if (expertMode) {
            }

            fileChooser.setFileFilter(daltevexTreeMapSettingsFileFilter);

            return fileChooser;
        }
    }
}
