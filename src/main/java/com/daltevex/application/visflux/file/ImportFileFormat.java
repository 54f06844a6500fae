package com.daltevex.application.visflux.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.visflux.model.DefaultVisFluxModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Specifies an additional file format, to be used for reading documents.
 */
public class ImportFileFormat extends FileFormat {

  private final FileURLDataFormat dataFormat;

  public ImportFileFormat(FileURLDataFormat dataFormat) {
    // The filter name becomes the description and the data format's type is passed on; the last
    // argument is null.
    super(getCompatibleExtensions(dataFormat), dataFormat.getFileFilter().getName(), dataFormat.getType(), null);

    // Import only: this format cannot be used to create new documents.
    setCanCreate(false);

    this.dataFormat = dataFormat;
  }

  /**
   * Drops every extension that contains a dot, e.g. "csv" is kept and "csv.gz" is dropped. If
   * every extension has a dot, the result is an empty array.
   */
  public static String[] getCompatibleExtensions(FileURLDataFormat dataFormat) {
    ArrayList<String> list = new ArrayList<String>();
    for (String extension : dataFormat.getFileFilter().getExtensions()) {
      if (!extension.contains(".")) {
        list.add(extension);
      }
    }

    return list.toArray(new String[list.size()]);
  }

  /**
   * Tells if this format is convertable to the provided format.
   *
   * @param format The format to test the compatibility to.
   * @return True if this format is convertable (comptatible) to the provided format.
   */
  public boolean isConvertableTo(FileFormat format) {
    // Imported data can only be converted to the native format or its subclasses.
    return format instanceof VisFluxFileFormat;
  }

  public boolean isReadOnly() {
    return true;
  }

  public Object makeDefaultData() {
    return null;
  }

  public void writeData(File file, Object data) throws UnsupportedFormatException, IOException {
    throw new UnsupportedFormatException();
  }

  /**
   * Passed to the data source's load; subclasses may override it to give loading a parent
   * component.
   */
  protected Component getDialogParent() {
    return null;
  }

  /**
   * If loading throws SQLException, it is thrown on as an IOException and no model is built.
   */
  public Object readData(File file) throws UnsupportedFormatException, IOException {
    DataSource dataSource = dataFormat.getDataSource(file);

    TableModel tableModel = null;
    try {
      tableModel = dataSource.load(getDialogParent());
    } catch (SQLException e) {
      throw new IOException(e);
    }
    return new DefaultVisFluxModel(dataSource, tableModel, null);
  }

}
