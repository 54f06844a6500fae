/* Stand-in for the maker's shared library (logging): a commons-logging factory whose logs print to standard error and hand errors to the SwingLogging outputs. */
package com.daltevex.util.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;
import org.apache.commons.logging.impl.SimpleLog;

public class DaltevexLogFactory extends LogFactoryImpl {
    @Override
    public Log getInstance(String name) {
        return new SimpleLog(name) {
            @Override
            protected void log(int type, Object message, Throwable t) {
                super.log(type, message, t);
                if (type >= LOG_LEVEL_ERROR) {
                    SwingLogging.getInstance().output(String.valueOf(message), t);
                }
            }
        };
    }
}
