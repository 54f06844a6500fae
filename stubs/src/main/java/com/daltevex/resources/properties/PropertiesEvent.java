/* Stand-in for the maker's shared library (resources): one property changed. */
package com.daltevex.resources.properties;

import java.util.EventObject;

public class PropertiesEvent extends EventObject {
    public PropertiesEvent(PropertiesModel source) {
        super(source);
    }
}
