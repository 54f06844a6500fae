/* Stand-in for the maker's shared library (commands): a task to run. */
package com.daltevex.common.command;

public interface Command {
    void execute();
}
