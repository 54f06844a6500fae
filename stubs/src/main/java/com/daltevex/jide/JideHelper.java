/* Stand-in for the maker's shared library: installs the JIDE extension of the current look and feel (jide-oss). */
package com.daltevex.jide;

import com.jidesoft.plaf.LookAndFeelFactory;

public class JideHelper {
    public static void setupLookAndFeel() {
        LookAndFeelFactory.installJideExtension();
    }
}
