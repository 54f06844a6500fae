/* Stand-in for the maker's update library: tells where a newer version of the installer with this media file id can be had; it installs nothing. */
package com.daltevex.util.update;

import java.awt.Component;

import javax.swing.JOptionPane;

public class UpdateAction {
    private final String mediaFileId;

    public UpdateAction(String mediaFileId) {
        this.mediaFileId = mediaFileId;
    }

    public String getMediaFileId() {
        return mediaFileId;
    }

    public void update(Component parent, String version, String url) {
        JOptionPane.showMessageDialog(parent, "Version " + version + " can be downloaded from\n" + url, "Update", JOptionPane.INFORMATION_MESSAGE);
    }
}
