/* Stand-in for the maker's shared library (resources): marks a class that holds an application's default resource values. */
package com.daltevex.resources;

public interface Resource {
}
