/* Stand-in for the maker's shared library (windows): the splash picture from the application's resources, with its name and version. */
package com.daltevex.util.swing.window;

import com.daltevex.application.ApplicationModel;
import com.daltevex.resources.ResourcesModel;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ResourcesSplashPanel extends JPanel {
    public ResourcesSplashPanel(ResourcesModel resourcesModel, String image, ApplicationModel applicationModel, boolean showVersion) {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(java.awt.Color.gray));
        URL url = resourcesModel.getUrl(image);
        if (url != null) {
            add(new JLabel(new ImageIcon(url)), BorderLayout.CENTER);
        }
        add(new JLabel(applicationModel.getName() + (showVersion ? " " + applicationModel.getVersion() : ""), JLabel.CENTER), BorderLayout.SOUTH);
    }
}
