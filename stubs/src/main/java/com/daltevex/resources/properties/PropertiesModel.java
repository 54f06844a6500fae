/* Stand-in for the maker's shared library (resources): named application properties that tell their listeners of each change. */
package com.daltevex.resources.properties;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PropertiesModel {
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<PropertiesListener> listeners = new CopyOnWriteArrayList<>();

    public boolean isAvailable(String key) {
        return values.containsKey(key);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /** A null value removes the property. */
    public void setValue(String key, Object value) {
        Object old = value == null ? values.remove(key) : values.put(key, value);
        if (!Objects.equals(old, value)) {
            PropertiesEvent event = new PropertiesEvent(this);
            for (PropertiesListener listener : listeners) {
                listener.propertiesChanged(event);
            }
        }
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.add(listener);
    }
}
