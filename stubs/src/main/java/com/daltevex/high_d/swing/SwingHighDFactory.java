/* Stand-in for the maker's HighD library (Swing): makes the high-dimensional views of a data frame; the document program shows none of them, so it has nothing to keep. */
package com.daltevex.high_d.swing;

import com.daltevex.molap.dataframe.DataFrame;

public class SwingHighDFactory {
    public SwingHighDFactory() {
    }

    public SwingHighDFactory(DataFrame<?, ?, ?> dataFrame) {
    }
}
