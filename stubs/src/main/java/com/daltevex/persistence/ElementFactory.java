/* Stand-in for the maker's shared library (persistence): makes the elements and attributes of stored settings. */
package com.daltevex.persistence;

public interface ElementFactory {
    Element newElement(String name);

    Attribute newAttribute(String name, String value);
}
