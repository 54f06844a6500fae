/* Stand-in for the maker's shared library (persistence): makes elements kept in XOM. */
package com.daltevex.persistence.xom;

import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;

public class XomElementFactory implements ElementFactory {
    public Element newElement(String name) {
        return new XomElement(new nu.xom.Element(name));
    }

    public Attribute newAttribute(String name, String value) {
        return new Attribute(name, value);
    }
}
