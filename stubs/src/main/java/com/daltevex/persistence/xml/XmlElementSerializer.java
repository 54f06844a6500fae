/* Stand-in for the maker's shared library (persistence): writes an element made by the XOM element factories as a UTF-8 XML document. */
package com.daltevex.persistence.xml;

import com.daltevex.persistence.Element;
import com.daltevex.persistence.xom.XomElement;

import java.io.IOException;
import java.io.OutputStream;

import nu.xom.Document;
import nu.xom.Serializer;

public class XmlElementSerializer {
    /** Writes a copy of the element, so it may be written more than once; the stream is flushed, not closed. */
    public void write(OutputStream out, Element element) throws IOException {
        Serializer serializer = new Serializer(out, "UTF-8");
        serializer.write(new Document(((XomElement) element).getXomElement().copy()));
    }
}
