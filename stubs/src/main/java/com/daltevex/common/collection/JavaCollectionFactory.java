/* Stand-in for the maker's shared library (collections): the collection factory backed by java.util. */
package com.daltevex.common.collection;

public class JavaCollectionFactory {
}
