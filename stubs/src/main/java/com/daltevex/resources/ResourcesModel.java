/* Stand-in for the maker's shared library (resources): an application's properties, preferences and resource files. */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;

public interface ResourcesModel {
    PropertiesModel getPropertiesModel();

    /** The resource file of that name beside the application's main class, or null. */
    URL getUrl(String name);

    /** Stores the current values of the preference entries for the next start. */
    void savePreferences();
}
