/* Stand-in for the JIDE desktop application framework (not served): a document backed by a file in one format. */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModelException;

import java.io.File;
import java.io.IOException;

public class FileDataModel extends BasicDataModel {
    private final FileFormat format;
    private final File file;

    public FileDataModel(FileFormat format, File file) {
        this.format = format;
        this.file = file;
        setName(file.getName());
    }

    public FileFormat getFormat() {
        return format;
    }

    public File getFile() {
        return file;
    }

    @Override
    public void openData() throws DataModelException {
        try {
            setData(format.readData(file));
        } catch (IOException | UnsupportedFormatException e) {
            throw new DataModelException(e);
        }
    }
}
