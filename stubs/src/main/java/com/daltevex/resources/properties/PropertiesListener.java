/* Stand-in for the maker's shared library (resources): listener of property changes. */
package com.daltevex.resources.properties;

import java.util.EventListener;

public interface PropertiesListener extends EventListener {
    void propertiesChanged(PropertiesEvent event);
}
