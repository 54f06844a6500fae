/* Stand-in for the JIDE desktop application framework (not served): a kind of document file: its extensions, description, and how it reads, writes and converts data. */
package com.jidesoft.app.framework.file;

import java.io.File;
import java.io.IOException;

public abstract class FileFormat {
    private final String[] extensions;
    private final String description;
    private boolean canCreate = true;

    /** The type and the icon are kept for callers; the stand-in tells formats apart by extension. */
    public FileFormat(String[] extensions, String description, String type, Object icon) {
        this.extensions = extensions;
        this.description = description;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getDescription() {
        return description;
    }

    public boolean canCreate() {
        return canCreate;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public boolean accepts(File file) {
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isReadOnly();

    public abstract Object makeDefaultData();

    public abstract Object readData(File file) throws UnsupportedFormatException, IOException;

    public abstract void writeData(File file, Object data) throws UnsupportedFormatException, IOException;

    public boolean isConvertableTo(FileFormat format) {
        return format == this;
    }

    public Object convertData(Object originalData, FileFormat originalFormat, File newFile) throws UnsupportedFormatException, IOException {
        throw new UnsupportedFormatException();
    }
}
