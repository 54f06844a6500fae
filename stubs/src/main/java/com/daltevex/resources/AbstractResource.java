/* Stand-in for the maker's shared library (resources): a resource bundle of {key, default value} rows. */
package com.daltevex.resources;

import java.util.ListResourceBundle;

public abstract class AbstractResource extends ListResourceBundle {
}
