/* Stand-in for the maker's shared library (commands): a command a user picks by its label in a menu or list. */
package com.daltevex.common.command;

public class UICommand {
    private final String label;
    private final Command command;

    public UICommand(String label, Command command) {
        this.label = label;
        this.command = command;
    }

    /** Runs the command; source is what the user picked it in. */
    public void execute(Object source) {
        command.execute();
    }

    @Override
    public String toString() {
        return label;
    }
}
