/* Stand-in for the maker's shared library (command line): parses a command line with excalibur-cli. */
package com.daltevex.util.cli;

import java.util.Vector;

public class CLArgsParser {
    private final org.apache.avalon.excalibur.cli.CLArgsParser parser;

    public CLArgsParser(String[] args, CLOptionDescriptor[] options) {
        parser = new org.apache.avalon.excalibur.cli.CLArgsParser(args, CLOptionDescriptor.unwrap(options));
    }

    /** Why the command line is malformed, or null. */
    public String getErrorString() {
        return parser.getErrorString();
    }

    /** The CLOptions in the order given. */
    public Vector<CLOption> getArguments() {
        Vector<CLOption> options = new Vector<>();
        for (Object option : parser.getArguments()) {
            options.add(new CLOption((org.apache.avalon.excalibur.cli.CLOption) option));
        }
        return options;
    }
}
