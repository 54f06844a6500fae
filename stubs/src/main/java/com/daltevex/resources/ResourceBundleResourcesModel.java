/*
 * Stand-in for the maker's shared library (resources): properties whose defaults come from a
 * resource bundle class; the entries named as preferences are kept between runs in the user's
 * java.util.prefs node of the application class.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ResourceBundleResourcesModel implements ResourcesModel {
    private final Class<?> applicationClass;
    private final String[] preferences;
    private final PropertiesModel propertiesModel = new PropertiesModel();

    public ResourceBundleResourcesModel(Class<?> applicationClass, Class<? extends ResourceBundle> resourceClass, Locale locale, String[] preferences) {
        this.applicationClass = applicationClass;
        this.preferences = preferences;
        ResourceBundle bundle = ResourceBundle.getBundle(resourceClass.getName(), locale);
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements(); ) {
            String key = keys.nextElement();
            propertiesModel.setValue(key, bundle.getObject(key));
        }
        Preferences node = getPreferencesNode();
        for (String key : preferences) {
            String stored = node.get(key, null);
            if (stored != null) {
                Object current = propertiesModel.getValue(key);
                propertiesModel.setValue(key, current instanceof Integer ? Integer.valueOf(stored) : current instanceof Boolean ? (Object) Boolean.valueOf(stored) : stored);
            }
        }
    }

    private Preferences getPreferencesNode() {
        return Preferences.userNodeForPackage(applicationClass).node(applicationClass.getSimpleName());
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public URL getUrl(String name) {
        return applicationClass.getResource(name);
    }

    public void savePreferences() {
        Preferences node = getPreferencesNode();
        for (String key : preferences) {
            Object value = propertiesModel.getValue(key);
            if (value != null) {
                node.put(key, value.toString());
            } else {
                node.remove(key);
            }
        }
        try {
            node.flush();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
