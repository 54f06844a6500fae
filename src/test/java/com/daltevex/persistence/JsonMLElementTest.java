/*
 * Tests that JsonMLElement reads settings stored as JsonML. An element tree is written as XML by
 * XmlElementSerializer and turned into a JSONML object with org.json. That object is wrapped under
 * a VisFlux key and parsed again with elemental Json before JsonMLElement reads it. Names,
 * attributes and child elements must all survive that chain.
 */
package com.daltevex.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.persistence.xml.XmlElementSerializer;

import java.io.ByteArrayOutputStream;
import java.util.List;

import elemental.json.Json;
import elemental.json.JsonObject;

import org.json.JSONML;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class JsonMLElementTest {
    /** Saved and read as SwingVisFluxApplication saves and opens a .json document's settings. */
    @Test
    void settingsReadBackFromJsonML() throws Exception {
        ElementFactory elementFactory = new DefaultElementFactory();
        Element root = elementFactory.newElement("VisFlux");
        root.addAttribute(elementFactory.newAttribute("version", "1.0.0"));
        Element logo = elementFactory.newElement("Logo");
        logo.addAttribute(elementFactory.newAttribute("visible", "true"));
        logo.addAttribute(elementFactory.newAttribute("size", "800"));
        root.appendChild(logo);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XmlElementSerializer().write(out, root);
        // JSONML stores the tag name and the attributes as keys of one object; the outer key
        // matches the root element's name.
        JSONObject combined = new JSONObject().put("VisFlux", JSONML.toJSONObject(out.toString()));

        // Parsing the string again with elemental Json yields the object type that JsonMLElement
        // takes.
        JsonObject read = ((JsonObject) Json.instance().parse(combined.toString())).getObject("VisFlux");
        Element element = new JsonMLElement(read);
        assertEquals("VisFlux", element.getName());
        assertEquals("1.0.0", element.getAttributeValue("version"));
        // tagName is a JSONML key, not an attribute, so it must not show up among the attributes.
        assertNull(element.getAttributeValue("tagName"));
        List<Element> children = element.getChildElements();
        // Only Logo is a child; attributes are not reported as children.
        assertEquals(1, children.size());
        assertEquals("true", children.get(0).getAttributeValue("visible"));
        assertEquals("800", children.get(0).getAttributeValue("size"));
        // A missing attribute reads as null.
        assertNull(children.get(0).getAttributeValue("color"));
    }
}
