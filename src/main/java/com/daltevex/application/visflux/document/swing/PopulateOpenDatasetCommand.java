/*
 * Turns a dataset server's listing into menu commands. execute reads the JSON array from server +
 * "rest/get/" and adds one UICommand per entry, labelled with the file name without its suffix and
 * running an OpenDatasetCommand for that file; getCommands returns the collected list.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.visflux.document.VisFluxApplication;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.Command;
import com.daltevex.common.command.UICommand;
import com.daltevex.util.file.FileHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Fetches the list of datasets of one dataset server and makes one command a dataset, which opens
 * it. The server lists its datasets as a JSON array of file names at the folder OpenDatasetCommand
 * fetches them from, server + "rest/get/".
 */
public class PopulateOpenDatasetCommand<Window, Component> implements Command {
    private final VisFluxApplication<Window, Component, ?> application;
    private final CPWindow<Window, Component> window;
    private final String server;
    private final List<UICommand> commands = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PopulateOpenDatasetCommand(VisFluxApplication application, CPWindow<Window, Component> window, String server) {
        this.application = application;
        this.window = window;
        this.server = server;
    }

    /**
     * A server that cannot be reached or does not answer a list leaves the commands empty.
     */
    @Override
    public void execute() {
        // The server string is used as a plain prefix, so it must end with a slash: "x/" gives
        // "x/rest/get/".
        try (InputStream in = new URL(server + "rest/get/").openStream()) {
            JSONArray filenames = new JSONArray(new JSONTokener(in));
            for (int i = 0; i < filenames.length(); i++) {
                String filename = filenames.getString(i);
                commands.add(new UICommand(FileHelper.removeSuffix(filename), new OpenDatasetCommand<>(application, window, server, filename)));
            }
        } catch (Exception e) {
            System.err.println("No datasets from " + server + ": " + e);
        }
    }

    /**
     * The commands, once execute has run.
     */
    public List<UICommand> getCommands() {
        return commands;
    }
}
