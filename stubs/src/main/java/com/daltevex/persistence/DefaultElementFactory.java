/* Stand-in for the maker's shared library (persistence): the default element factory, which keeps its elements in XOM. */
package com.daltevex.persistence;

import com.daltevex.persistence.xom.XomElementFactory;

public class DefaultElementFactory extends XomElementFactory {
}
