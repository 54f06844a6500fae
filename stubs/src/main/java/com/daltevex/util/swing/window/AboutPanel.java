/* Stand-in for the maker's shared library (windows): the about box content: picture, name, version, copyright and a close button. */
package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutPanel extends JPanel {
    private final JButton closeButton = new JButton("Close");
    private ActionListener actionListener;

    public AboutPanel(ResourcesModel resourcesModel, String image, ApplicationModel applicationModel) {
        super(new BorderLayout(8, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        URL url = resourcesModel.getUrl(image);
        if (url != null) {
            add(new JLabel(new ImageIcon(url)), BorderLayout.NORTH);
        }
        Object copyright = resourcesModel.getPropertiesModel().getValue("about.copyright");
        Object license = resourcesModel.getPropertiesModel().getValue("about.license");
        add(new JLabel("<html><b>" + applicationModel.getName() + "</b> " + applicationModel.getEdition() + " " + applicationModel.getVersion()
                + "<br>" + (copyright != null ? copyright : "") + "<br><div style='width:360px'>" + (license != null ? license : "") + "</div></html>"), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(closeButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The listener the close button runs; a later one replaces the earlier. */
    public void setActionListener(ActionListener listener) {
        if (actionListener != null) {
            closeButton.removeActionListener(actionListener);
        }
        actionListener = listener;
        closeButton.addActionListener(listener);
    }
}
