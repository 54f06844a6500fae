/*
 * Copies a snapshot of a data view's current view to the system clipboard as an image. The view is
 * rendered by ExportAction.createImage when the action runs, and the result is wrapped in a
 * Transferable that offers only the image flavor.
 */
package com.daltevex.application.visflux.action;

import com.jidesoft.app.framework.gui.DataViewPane;
import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Puts an image of the current view of the data view that runs it (the event's source) on the
 * system clipboard.
 */
public class CopyAction extends AbstractAction {

    public CopyAction(PropertiesModel propertiesModel) {
        super((String) propertiesModel.getValue(VisFluxResource.ACTION_COPY_LABEL));
    }

    public void actionPerformed(ActionEvent e) {
        // Any other source, such as a plain menu item, leaves the clipboard unchanged.
        if (e.getSource() instanceof DataViewPane) {
            // Captured once here, so later changes to the view do not alter what was copied.
            final Image image = ExportAction.createImage(((DataViewPane) e.getSource()).getCurrentView());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[]{DataFlavor.imageFlavor};
                }

                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return DataFlavor.imageFlavor.equals(flavor);
                }

                // Asked for any flavor but the image flavor, it throws instead of returning the
                // image.
                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                    if (!isDataFlavorSupported(flavor)) {
                        throw new UnsupportedFlavorException(flavor);
                    }
                    return image;
                }
            }, null);
        }
    }
}
