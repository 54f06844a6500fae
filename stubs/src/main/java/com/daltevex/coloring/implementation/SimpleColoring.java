/* Stand-in for the maker's shared library (colouring): the plain colouring of items. */
package com.daltevex.coloring.implementation;

import com.daltevex.coloring.MutableColoring;

import java.awt.Color;

public class SimpleColoring<T> implements MutableColoring<Color, T> {
}
