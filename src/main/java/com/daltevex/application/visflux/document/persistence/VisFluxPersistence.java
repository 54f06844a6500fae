/*
 * Copies the document's settings into and out of a tree of persistence elements. save appends one
 * Settings child holding a string attribute per set key, in the order of VisFluxDocument.SETTINGS;
 * load scans the root's children for Settings elements and copies back every known key they carry.
 */
package com.daltevex.application.visflux.document.persistence;

import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;

import java.io.File;

/**
 * Writes a document's settings under a root element and reads them back, whatever form holds the
 * root: the settings are the attributes of one child element, {@code <Settings from="..." to="..."/>}.
 * The settings hold no colours, palettes or formats, so the factories for them are not used.
 */
public class VisFluxPersistence {
    private static final String SETTINGS = "Settings";

    private final VisFluxDocument document;
    private final ElementFactory elementFactory;

    public VisFluxPersistence(VisFluxDocument document, CPFactory<?, ?, ?, ?> factory, CPFactory<?, ?, ?, ?> imageFactory,
                              SwingPaletteFactory paletteFactory, SwingFormatFactory formatFactory, ElementFactory elementFactory) {
        this.document = document;
        this.elementFactory = elementFactory;
    }

    /**
     * The root must come from the element factory given; settings without a value are left out.
     */
    public void save(Element root, File file) {
        // Each call appends another Settings child to root.
        Element settings = elementFactory.newElement(SETTINGS);
        for (String key : VisFluxDocument.SETTINGS) {
            Object value = document.getSettings().getValue(key);
            if (value != null) {
                // Values are written through toString, so load reads every one of them back as a
                // string.
                settings.addAttribute(elementFactory.newAttribute(key, value.toString()));
            }
        }
        root.appendChild(settings);
    }

    /**
     * Settings the root holds replace the document's; the others stay.
     */
    public void load(Element root) {
        for (Element child : root.getChildElements()) {
            // Every Settings child is applied in turn, so with two of them the later one's values
            // win. Attributes of other names are ignored, and a key missing from the element keeps
            // the document's current value.
            if (SETTINGS.equals(child.getName())) {
                for (String key : VisFluxDocument.SETTINGS) {
                    String value = child.getAttributeValue(key);
                    if (value != null) {
                        document.getSettings().setValue(key, value);
                    }
                }
            }
        }
    }
}
