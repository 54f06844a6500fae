/*
 * Stand-in for the maker's update library: reads the update descriptor at a URL (through
 * java.net.URL, so the JDK's proxy settings apply) and compares its entry for the update action's
 * media file id with the running version:
 * <updateDescriptor><entry targetMediaFileId="699" newVersion="1.1.0" url="http://..."/></updateDescriptor>
 * The running version is that of the application model, as the installer's runtime would tell it.
 */
package com.daltevex.util.update;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.SimpleVersionModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;

import javax.swing.AbstractAction;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Elements;

public class CheckForUpdateAction extends AbstractAction {
    private final String url;
    private UpdateAction updateAction;
    private NoUpdateAction noUpdateAction;

    /** The schedule flag is kept for callers; every call checks. */
    public CheckForUpdateAction(String url, boolean checkSchedule, PropertiesModel propertiesModel) {
        super(propertiesModel != null && propertiesModel.isAvailable("action.update.label") ? (String) propertiesModel.getValue("action.update.label") : "Check for Update");
        this.url = url;
    }

    public void setUpdateAction(UpdateAction updateAction) {
        this.updateAction = updateAction;
    }

    public void setNoUpdateAction(NoUpdateAction noUpdateAction) {
        this.noUpdateAction = noUpdateAction;
    }

    public void actionPerformed(ActionEvent e) {
        Component parent = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
        try (InputStream in = new URL(url).openStream()) {
            Elements entries = new Builder().build(in).getRootElement().getChildElements("entry");
            SimpleVersionModel running = ApplicationModelFactory.VISFLUX.getVersionModel();
            for (int i = 0; i < entries.size(); i++) {
                Element entry = entries.get(i);
                String version = entry.getAttributeValue("newVersion");
                if (updateAction != null && updateAction.getMediaFileId().equals(entry.getAttributeValue("targetMediaFileId"))
                        && version != null && new SimpleVersionModel(version).compareTo(running) > 0) {
                    updateAction.update(parent, version, entry.getAttributeValue("url"));
                    return;
                }
            }
            if (noUpdateAction != null) {
                noUpdateAction.actionPerformed(e);
            }
        } catch (Exception ex) {
            throw new IllegalStateException("The update check at " + url + " failed", ex);
        }
    }
}
