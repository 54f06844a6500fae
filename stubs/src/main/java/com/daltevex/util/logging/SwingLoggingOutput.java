/* Stand-in for the maker's shared library (logging): a place where logged errors are shown. */
package com.daltevex.util.logging;

public interface SwingLoggingOutput {
    void output(String message, Throwable throwable);
}
