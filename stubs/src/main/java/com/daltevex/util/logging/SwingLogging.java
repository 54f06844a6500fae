/* Stand-in for the maker's shared library (logging): installs the commons-logging factory and holds the outputs that errors go to. */
package com.daltevex.util.logging;

import org.apache.commons.logging.LogFactory;

public class SwingLogging {
    private static final SwingLogging INSTANCE = new SwingLogging();

    private volatile SwingLoggingOutput[] outputs = new SwingLoggingOutput[0];

    public static SwingLogging getInstance() {
        return INSTANCE;
    }

    public static void setCommonsLogFactory(Class<? extends LogFactory> factoryClass) {
        System.setProperty(LogFactory.FACTORY_PROPERTY, factoryClass.getName());
        LogFactory.releaseAll();
    }

    public void setOutput(SwingLoggingOutput[] outputs) {
        this.outputs = outputs;
    }

    void output(String message, Throwable throwable) {
        for (SwingLoggingOutput output : outputs) {
            output.output(message, throwable);
        }
    }
}
