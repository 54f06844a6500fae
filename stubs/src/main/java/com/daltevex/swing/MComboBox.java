/* Stand-in for the maker's shared library (Swing components): a combo box; a null item shows as an empty line. */
package com.daltevex.swing;

import javax.swing.JComboBox;

public class MComboBox<E> extends JComboBox<E> {
}
