/*
 * Makes the application's own format writable. It reuses ImportFileFormat's reading and extension
 * handling, turns on creation and read-write access, and passes data from other formats through
 * unchanged. A document is saved as a ZIP archive holding a serialized table snapshot and an XML
 * description. Before the archive is written, the XML root gets the application version and, when
 * a license model exists, its user name, and the model then adds its own content through save.
 */
package com.daltevex.application.visflux.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.writer.TableModelDataModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

/**
 * Native document file format of this application, which can also be written.
 */
public class VisFluxFileFormat extends ImportFileFormat {

  /**
   * Supplies the version and the optional license user name stamped onto each saved document's
   * root element.
   */
  private final ApplicationModel applicationModel;

  public VisFluxFileFormat(FileURLDataFormat dataFormat, ApplicationModel applicationModel) {
    super(dataFormat);
    setCanCreate(true);
    this.applicationModel = applicationModel;
  }

  @Override
  public Object makeDefaultData() {
    return null;
  }

  @Override
  public boolean isReadOnly() {
    return false;
  }

  /**
   * Returns the model read by an import format as-is, so it can be saved in this format without
   * conversion.
   */
  public Object convertData(Object originalData, FileFormat originalFormat, File newFile) throws UnsupportedFormatException, IOException {
    return originalData;
  }

  /**
   * Writes ZIP archive
   *
   * @param file The file to write into.
   */
  @Override
  public void writeData(File file, Object data) throws UnsupportedFormatException, IOException {
    // Any data that is not a VisFluxModel fails here with ClassCastException, outside the try, so
    // it is not wrapped as IOException.
    VisFluxModel model = (VisFluxModel) data;
    Element root = new Element("VisFlux");
    root.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
    if (applicationModel.getLicenseModel() != null) {
      root.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));
    }
    model.save(file, root);
    Document doc = new Document(root);
    // Try-with-resources closes the ZIP stream, which finishes the archive even when a write
    // fails.
    try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
      zos.putNextEntry(new ZipEntry("datasource.ser"));
      SimpleDataModel dataModel = new SimpleDataModel(new TableModelDataModel(model.getTableModel()));

      // This stream is never closed on its own, because closing it would close the shared ZIP
      // stream before the XML entry is written.
      ObjectOutputStream oout = new java.io.ObjectOutputStream(zos);
      oout.writeObject(dataModel);
      zos.closeEntry();

      zos.putNextEntry(new ZipEntry("VisFlux.xml"));
      Serializer serializer = new Serializer(zos, "UTF-8");
      serializer.setIndent(4);
      serializer.write(doc);
      zos.closeEntry();
    } catch (RuntimeException e) {
      // Runtime failures, such as those from the serializer, are rethrown as IOException so
      // callers deal with one checked type.
      throw new IOException(e);
    }
  }

}
