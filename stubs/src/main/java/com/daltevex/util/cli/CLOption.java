/* Stand-in for the maker's shared library (command line): one parsed option or text argument, from excalibur-cli. */
package com.daltevex.util.cli;

public class CLOption {
    public static final int TEXT_ARGUMENT = org.apache.avalon.excalibur.cli.CLOption.TEXT_ARGUMENT;

    private final org.apache.avalon.excalibur.cli.CLOption option;

    CLOption(org.apache.avalon.excalibur.cli.CLOption option) {
        this.option = option;
    }

    /** The option's id, or TEXT_ARGUMENT for an argument that is no option. */
    public int getId() {
        return option.getId();
    }

    public String getArgument() {
        return option.getArgument();
    }
}
