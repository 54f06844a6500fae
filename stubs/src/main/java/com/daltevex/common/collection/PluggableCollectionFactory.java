/* Stand-in for the maker's shared library (collections): the collection factory the library uses; the stand-ins use java.util directly. */
package com.daltevex.common.collection;

public class PluggableCollectionFactory {
    public static void setInstance(JavaCollectionFactory factory) {
    }
}
