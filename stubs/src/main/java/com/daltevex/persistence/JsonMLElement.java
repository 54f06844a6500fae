/* Stand-in for the maker's shared library (persistence): an element over a JsonML object (tagName, attributes, childNodes). */
package com.daltevex.persistence;

import java.util.ArrayList;
import java.util.List;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.JsonType;
import elemental.json.JsonValue;

public class JsonMLElement implements Element {
    private static final String TAG_NAME = "tagName";
    private static final String CHILD_NODES = "childNodes";

    private final JsonObject object;

    public JsonMLElement(JsonObject object) {
        this.object = object;
    }

    public String getName() {
        return object.getString(TAG_NAME);
    }

    /** Numbers and booleans, which JsonML makes of attribute texts that look like them, are given back as text. */
    public String getAttributeValue(String name) {
        JsonValue value = object.get(name);
        if (value == null || name.equals(TAG_NAME) || name.equals(CHILD_NODES) || value.getType() == JsonType.NULL) {
            return null;
        }
        return value.asString();
    }

    public List<Element> getChildElements() {
        List<Element> children = new ArrayList<>();
        JsonArray nodes = object.getArray(CHILD_NODES);
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            if (nodes.get(i).getType() == JsonType.OBJECT) {
                children.add(new JsonMLElement(nodes.getObject(i)));
            }
        }
        return children;
    }

    public void appendChild(Element child) {
        if (!object.hasKey(CHILD_NODES)) {
            object.put(CHILD_NODES, Json.createArray());
        }
        JsonArray nodes = object.getArray(CHILD_NODES);
        nodes.set(nodes.length(), ((JsonMLElement) child).object);
    }

    public void addAttribute(Attribute attribute) {
        object.put(attribute.getName(), attribute.getValue());
    }
}
