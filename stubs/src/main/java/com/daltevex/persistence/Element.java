/* Stand-in for the maker's shared library (persistence): an element of stored settings, whatever form (XML, JsonML) holds it. */
package com.daltevex.persistence;

import java.util.List;

public interface Element {
    String getName();

    /** The attribute's value as text, or null when the element has no such attribute. */
    String getAttributeValue(String name);

    /** The child elements in their order; text between them is left out. */
    List<Element> getChildElements();

    /** Appends a child made by the same element factory. */
    void appendChild(Element child);

    void addAttribute(Attribute attribute);
}
