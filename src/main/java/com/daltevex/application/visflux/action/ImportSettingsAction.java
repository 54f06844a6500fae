/*
 * Loads saved settings into the model behind a data view. The file the user opens is parsed with
 * XOM, and its root element is handed to the model's load method, the counterpart of
 * ExportSettingsAction's save.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.BasicDataModel;
import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.common.logging.Logging;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import nu.xom.Builder;
import nu.xom.ParsingException;

/**
 * Reads a settings file the user picks and applies it to the data view's model.
 */
public class ImportSettingsAction extends AbstractAction {
    private final VisFluxDataView dataView;
    private final FileChooserFactory fileChooserFactory;

    public ImportSettingsAction(VisFluxDataView dataView, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super((String) resourcesModel.getPropertiesModel().getValue(VisFluxResource.ACTION_IMPORT_SETTINGS_LABEL));
        this.dataView = dataView;
        this.fileChooserFactory = fileChooserFactory;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = fileChooserFactory.getFileChooser();
        if (fileChooser.showOpenDialog(dataView) == JFileChooser.APPROVE_OPTION) {
            // Same assumption as the export: the data model is a BasicDataModel holding a
            // VisFluxModel.
            VisFluxModel model = (VisFluxModel) ((BasicDataModel) dataView.getDataModel()).getData();
            try {
                // load only runs once the whole file has parsed, so a malformed or unreadable file
                // is logged and leaves the model as it was.
                model.load(new Builder().build(fileChooser.getSelectedFile()).getRootElement());
            } catch (ParsingException | IOException ex) {
                Logging.getInstance().process(ex);
            }
        }
    }
}
