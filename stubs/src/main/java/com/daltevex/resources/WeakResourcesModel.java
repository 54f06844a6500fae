/* Stand-in for the maker's shared library (resources): a resources model that hands every call on to a shared one. */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;

public class WeakResourcesModel implements ResourcesModel {
    private final ResourcesModel resourcesModel;

    public WeakResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
    }

    public PropertiesModel getPropertiesModel() {
        return resourcesModel.getPropertiesModel();
    }

    public URL getUrl(String name) {
        return resourcesModel.getUrl(name);
    }

    public void savePreferences() {
        resourcesModel.savePreferences();
    }
}
