/*
 * Saves a picture of a data view's current view as a PNG or JPEG file. actionPerformed asks for
 * the file and format, then hands the view to createImage, which paints it into an opaque image
 * that ImageIO writes; CopyAction reuses createImage for the clipboard.
 */
package com.daltevex.application.visflux.action;

import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.application.visflux.view.VisFluxDataView;
import com.daltevex.common.logging.Logging;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Writes the data view's current view to an image file the user picks (PNG or JPEG).
 */
public class ExportAction extends AbstractAction {
    private final VisFluxDataView dataView;

    public ExportAction(VisFluxDataView dataView, PropertiesModel propertiesModel, ResourcesModel resourcesModel, boolean expertMode) {
        super((String) propertiesModel.getValue(VisFluxResource.ACTION_EXPORT_LABEL));
        this.dataView = dataView;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser(new File(System.getProperty("user.dir")));
        // Without the accept-all filter, getFileFilter always returns one of the two extension
        // filters below, so the cast that follows holds.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("PNG image", "png"));
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JPEG image", "jpg", "jpeg"));
        if (fileChooser.showSaveDialog(dataView) == JFileChooser.APPROVE_OPTION) {
            String format = ((FileNameExtensionFilter) fileChooser.getFileFilter()).getExtensions()[0];
            File file = fileChooser.getSelectedFile();
            // A name the filter does not accept gets the first extension: "chart" under the JPEG
            // filter becomes "chart.jpg", while "chart.jpeg" is kept and still written in the
            // "jpg" format.
            if (!fileChooser.getFileFilter().accept(file)) {
                file = new File(file.getPath() + "." + format);
            }
            try {
                ImageIO.write(createImage(dataView.getCurrentView()), format, file);
            } catch (IOException ex) {
                Logging.getInstance().process(ex);
            }
        }
    }

    /**
     * Paints the component, at its current size, into an opaque image.
     */
    static BufferedImage createImage(Component component) {
        // BufferedImage needs positive sizes, so a view not yet laid out, with width 0, gives a 1
        // by 1 image.
        BufferedImage image = new BufferedImage(Math.max(1, component.getWidth()), Math.max(1, component.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        // The RGB image starts black, so filling with the component's background first keeps areas
        // the component leaves unpainted from showing black.
        g2.setColor(component.getBackground());
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());
        component.printAll(g2);
        g2.dispose();
        return image;
    }
}
