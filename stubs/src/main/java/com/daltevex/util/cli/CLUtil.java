/* Stand-in for the maker's shared library (command line): prints the usage, with excalibur-cli's description of the options. */
package com.daltevex.util.cli;

import com.daltevex.application.ApplicationModel;

public class CLUtil {
    public static void printUsage(ApplicationModel applicationModel, CLOptionDescriptor[] options) {
        System.out.println(applicationModel.getName() + " " + applicationModel.getVersion());
        System.out.println("Usage: [options] [file]");
        System.out.println();
        System.out.print(org.apache.avalon.excalibur.cli.CLUtil.describeOptions(CLOptionDescriptor.unwrap(options)));
    }
}
