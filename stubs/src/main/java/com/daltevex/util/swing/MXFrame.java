/* Stand-in for the maker's shared library (Swing): the main frame of a program. */
package com.daltevex.util.swing;

import javax.swing.JFrame;

public class MXFrame extends JFrame {
}
