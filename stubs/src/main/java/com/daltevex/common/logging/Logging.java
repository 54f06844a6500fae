/* Stand-in for the maker's shared library (logging): reports a caught exception through commons-logging. */
package com.daltevex.common.logging;

import org.apache.commons.logging.LogFactory;

public class Logging {
    private static final Logging INSTANCE = new Logging();

    public static Logging getInstance() {
        return INSTANCE;
    }

    public void process(Throwable throwable) {
        LogFactory.getLog(Logging.class).error(throwable.getMessage(), throwable);
    }
}
