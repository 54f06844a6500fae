/* Stand-in for the maker's shared library (help): opens a URL in the desktop's browser, through java.awt.Desktop or else xdg-open. */
package com.daltevex.util.help;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.AbstractAction;

public class OpenBrowserAction extends AbstractAction {
    private final URL url;

    public OpenBrowserAction(URL url) {
        super(url.toString());
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
            } else {
                new ProcessBuilder("xdg-open", url.toString()).inheritIO().start();
            }
        } catch (IOException | URISyntaxException ex) {
            throw new IllegalStateException("Cannot open a browser on " + url, ex);
        }
    }
}
