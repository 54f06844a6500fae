/*
 * Stand-in for the maker's desktop application library over the JIDE framework: a file-based
 * application whose file formats map to the view class that shows them. Open picks the format by
 * extension and reads the file; Save writes through the document's format; Save As converts the data
 * when the format changes and the formats allow it.
 */
package com.daltevex.jdaf;

import com.daltevex.application.ApplicationModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class MFileBasedApplication extends GUIApplication {
    private final ApplicationModel applicationModel;
    private final Action lookAndFeelAction;
    private final Map<FileFormat, Class<? extends DataViewPane>> fileMappings = new LinkedHashMap<>();
    private final FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();

    public MFileBasedApplication(ApplicationModel applicationModel, Action lookAndFeelAction) {
        super(applicationModel.getName());
        this.applicationModel = applicationModel;
        this.lookAndFeelAction = lookAndFeelAction;
        putAction("open", "Open...", e -> {
            JFileChooser chooser = createFileChooser(false);
            if (chooser.showOpenDialog(getRootWindow()) == JFileChooser.APPROVE_OPTION) {
                try {
                    openData(chooser.getSelectedFile());
                } catch (DataModelException ex) {
                    showError(ex);
                }
            }
        });
        putAction("save", "Save", e -> save(DataViewPane.getFocusedDataView(), false));
        putAction("saveAs", "Save As...", e -> save(DataViewPane.getFocusedDataView(), true));
    }

    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public FileHandlingFeature getFileHandlingFeature() {
        return fileHandlingFeature;
    }

    public void addFileMapping(FileFormat format, Class<? extends DataViewPane> viewClass) {
        fileMappings.put(format, viewClass);
    }

    @Override
    public void run(String[] args) {
        if (lookAndFeelAction != null) {
            lookAndFeelAction.actionPerformed(null);
        }
        super.run(args);
    }

    /** A file name or file opens in the first format that takes its extension. */
    @Override
    protected DataModel createDataModel(Object criteria) throws DataModelException {
        File file = criteria instanceof String ? new File((String) criteria) : criteria instanceof File ? (File) criteria : null;
        if (file != null) {
            for (FileFormat format : fileMappings.keySet()) {
                if (format.accepts(file)) {
                    return new FileDataModel(format, file);
                }
            }
            throw new DataModelException("No file format takes " + file.getName());
        }
        return super.createDataModel(criteria);
    }

    @Override
    protected DataViewPane createDataView(DataModel dataModel) throws DataModelException {
        Class<? extends DataViewPane> viewClass = dataModel instanceof FileDataModel ? fileMappings.get(((FileDataModel) dataModel).getFormat()) : null;
        try {
            return (viewClass != null ? viewClass : fileMappings.values().iterator().next()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DataModelException(e);
        }
    }

    private void save(DataViewPane view, boolean askForFile) {
        DataModel dataModel = view != null ? getDataModel(view) : null;
        if (dataModel == null) {
            return;
        }
        FileFormat format = dataModel instanceof FileDataModel ? ((FileDataModel) dataModel).getFormat() : null;
        File file = dataModel instanceof FileDataModel ? ((FileDataModel) dataModel).getFile() : null;
        FileFormat newFormat = format;
        if (askForFile || format == null || format.isReadOnly()) {
            JFileChooser chooser = createFileChooser(true);
            if (chooser.showSaveDialog(getRootWindow()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            newFormat = ((FormatFilter) chooser.getFileFilter()).format;
            file = chooser.getSelectedFile();
            if (!newFormat.accepts(file)) {
                file = new File(file.getPath() + "." + newFormat.getExtensions()[0]);
            }
        }
        try {
            Object data = dataModel.getData();
            if (newFormat != format) {
                if (format != null && !(fileHandlingFeature.allowFormatChanges && format.isConvertableTo(newFormat))) {
                    throw new UnsupportedFormatException();
                }
                data = newFormat.convertData(data, format, file);
            }
            newFormat.writeData(file, data);
            FileDataModel saved = new FileDataModel(newFormat, file);
            saved.setData(data);
            setDataModel(view, saved);
        } catch (IOException | UnsupportedFormatException e) {
            showError(e);
        }
    }

    /** Offers the writable formats when saving, else every format. */
    private JFileChooser createFileChooser(boolean saving) {
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        for (FileFormat format : fileMappings.keySet()) {
            if (!saving || (!format.isReadOnly() && format.canCreate())) {
                chooser.addChoosableFileFilter(new FormatFilter(format));
            }
        }
        chooser.setAcceptAllFileFilterUsed(!saving);
        return chooser;
    }

    private static class FormatFilter extends FileFilter {
        private final FileFormat format;

        FormatFilter(FileFormat format) {
            this.format = format;
        }

        public boolean accept(File file) {
            return file.isDirectory() || format.accepts(file);
        }

        public String getDescription() {
            return format.getDescription() + " (*." + String.join(", *.", format.getExtensions()) + ")";
        }
    }

    public static class FileHandlingFeature {
        private boolean allowFormatChanges;

        public void setAllowFormatChanges(boolean allowFormatChanges) {
            this.allowFormatChanges = allowFormatChanges;
        }
    }
}
