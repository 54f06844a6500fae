/* Stand-in for the maker's shared library (persistence): a named text value of an element. */
package com.daltevex.persistence;

public class Attribute {
    private final String name;
    private final String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
