/* Stand-in for the maker's document application framework (Swing): the empty view of a window, where dropped files open. */
package com.daltevex.application.document.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

public class SwingDragDropHere extends JPanel {
    private final GridBagConstraints constraints = new GridBagConstraints();

    /** The consumer gets the files dropped on the view. */
    public SwingDragDropHere(final Consumer<List<File>> filesDropped) {
        super(new GridBagLayout());
        constraints.gridx = 0;
        constraints.insets = new Insets(8, 8, 8, 8);
        JLabel label = new JLabel("Drop files here");
        label.setForeground(Color.GRAY);
        label.setFont(new Font("Dialog", Font.BOLD, 32));
        add(label, constraints);
        setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean importData(TransferSupport support) {
                try {
                    filesDropped.accept((List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** Adds a component below the ones added before, centred. */
    public void addComponent(JComponent component) {
        add(component, constraints);
    }
}
