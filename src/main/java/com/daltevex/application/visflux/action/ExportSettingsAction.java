/*
 * Saves the settings of the model behind a data view to an XML file chosen with the shared file
 * chooser. The model writes itself into a VisFlux root element carrying the application's version,
 * and the root is then serialized as an indented UTF-8 XOM document, replacing the file's
 * contents.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.BasicDataModel;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.common.logging.Logging;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.swing.FileChooserFactory;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

/**
 * Writes the settings of the data view's model, under a VisFlux root with the application's
 * version, to a settings file the user picks.
 */
public class ExportSettingsAction extends AbstractAction {
    private final VisFluxDataView dataView;
    private final FileChooserFactory fileChooserFactory;
    private final ApplicationModel applicationModel;

    public ExportSettingsAction(VisFluxDataView dataView, FileChooserFactory fileChooserFactory, ApplicationModel applicationModel, ResourcesModel resourcesModel) {
        super((String) resourcesModel.getPropertiesModel().getValue(VisFluxResource.ACTION_EXPORT_SETTINGS_LABEL));
        this.dataView = dataView;
        this.fileChooserFactory = fileChooserFactory;
        this.applicationModel = applicationModel;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = fileChooserFactory.getFileChooser();
        if (fileChooser.showSaveDialog(dataView) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            // The data view's data model must be a BasicDataModel whose data is a VisFluxModel;
            // both casts rely on it.
            VisFluxModel model = (VisFluxModel) ((BasicDataModel) dataView.getDataModel()).getData();
            Element root = new Element("VisFlux");
            root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
            // Runs before the serializer, since the model adds its settings to root and the
            // document is written from root only afterwards.
            model.save(file, root);
            // try-with-resources closes the stream even when writing fails; an IOException is
            // logged and may leave a partly written file.
            try (OutputStream out = new FileOutputStream(file)) {
                Serializer serializer = new Serializer(out, "UTF-8");
                serializer.setIndent(4);
                serializer.write(new Document(root));
            } catch (IOException ex) {
                Logging.getInstance().process(ex);
            }
        }
    }
}
