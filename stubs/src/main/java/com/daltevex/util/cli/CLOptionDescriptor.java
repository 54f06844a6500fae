/* Stand-in for the maker's shared library (command line): an option the parser knows, handed on to excalibur-cli; flags and ids are excalibur-cli's (an id that is a letter is the short option). */
package com.daltevex.util.cli;

public class CLOptionDescriptor {
    public static final int ARGUMENT_REQUIRED = org.apache.avalon.excalibur.cli.CLOptionDescriptor.ARGUMENT_REQUIRED;
    public static final int ARGUMENT_DISALLOWED = org.apache.avalon.excalibur.cli.CLOptionDescriptor.ARGUMENT_DISALLOWED;

    final org.apache.avalon.excalibur.cli.CLOptionDescriptor descriptor;

    public CLOptionDescriptor(String name, int flags, int id, String description) {
        descriptor = new org.apache.avalon.excalibur.cli.CLOptionDescriptor(name, flags, id, description);
    }

    static org.apache.avalon.excalibur.cli.CLOptionDescriptor[] unwrap(CLOptionDescriptor[] options) {
        org.apache.avalon.excalibur.cli.CLOptionDescriptor[] descriptors = new org.apache.avalon.excalibur.cli.CLOptionDescriptor[options.length];
        for (int i = 0; i < options.length; i++) {
            descriptors[i] = options[i].descriptor;
        }
        return descriptors;
    }
}
