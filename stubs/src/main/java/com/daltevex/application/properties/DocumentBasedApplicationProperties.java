/* Stand-in for the maker's document application framework: the properties of one view. */
package com.daltevex.application.properties;

import com.daltevex.resources.properties.PropertiesModel;

public class DocumentBasedApplicationProperties extends PropertiesModel {
}
