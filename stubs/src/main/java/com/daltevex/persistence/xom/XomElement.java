/* Stand-in for the maker's shared library (persistence): an element over a XOM element. */
package com.daltevex.persistence.xom;

import com.daltevex.persistence.Attribute;
import com.daltevex.persistence.Element;

import java.util.ArrayList;
import java.util.List;

import nu.xom.Elements;

public class XomElement implements Element {
    private final nu.xom.Element element;

    public XomElement(nu.xom.Element element) {
        this.element = element;
    }

    public nu.xom.Element getXomElement() {
        return element;
    }

    public String getName() {
        return element.getLocalName();
    }

    public String getAttributeValue(String name) {
        return element.getAttributeValue(name);
    }

    public List<Element> getChildElements() {
        List<Element> children = new ArrayList<>();
        Elements elements = element.getChildElements();
        for (int i = 0; i < elements.size(); i++) {
            children.add(new XomElement(elements.get(i)));
        }
        return children;
    }

    public void appendChild(Element child) {
        element.appendChild(((XomElement) child).element);
    }

    public void addAttribute(Attribute attribute) {
        element.addAttribute(new nu.xom.Attribute(attribute.getName(), attribute.getValue()));
    }
}
