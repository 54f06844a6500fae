/*
 * Opens a window with a circular view of a refugee table read from one CSV file. The CSV becomes a
 * data frame, is exposed as a table model and drives a DefaultCircularModel with new selection and
 * filter objects. The constructor does all of this, so creating the object is enough to show the
 * window.
 */
package com.daltevex.application.visflux.importer;

import com.daltevex.application.visflux.view.CircularModel;
import com.daltevex.application.visflux.view.CircularView;
import com.daltevex.application.visflux.view.DefaultCircularModel;
import com.daltevex.application.visflux.view.DefaultCircularView;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

public class Refugees {

  final String localStore = "/Users/demo/datasets/treemap/Refugees";

  public Refugees() throws IOException {
    File dir = new File(localStore);

    createCircular(dir);
  }

  public void createCircular(File dir) throws IOException {

    MutableDataFrame dataFrame = SwingDataFrameFactory.fromCSV(new File(dir,"2013.csv").toURI().toURL());
    DataFrameTableModel tableModel = new DataFrameTableModel(dataFrame);
    CircularModel model = new DefaultCircularModel(tableModel, new SimpleSingleSelection(), new SimpleSelection(), new SimpleFilter());
    model.setFrom(1);
    model.setTo(0);
    model.setSize(3);
    CircularView view = new DefaultCircularView();
    view.setModel(model);

    // No close operation is set, so JFrame's default applies: closing the window hides it without
    // ending the JVM.
    JFrame mainFrame = new JFrame("Refugees");
    mainFrame.getContentPane().add(view);
    mainFrame.setSize(new Dimension(800, 800));
    // Made visible last, after the content and size are set, so the first layout already uses the
    // 800 by 800 size.
    mainFrame.setVisible(true);
  }

  public static void main(String[] args) {
    try {
      new Refugees();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
