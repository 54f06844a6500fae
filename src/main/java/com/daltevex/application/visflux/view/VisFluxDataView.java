/*
 * Hosts the application's docked views inside a data view pane. initializeComponents builds the
 * docking manager, the action set, the main panel with its frames and the status bar. updateView
 * later hands a loaded data model to the panel and the status bar and restores the saved docking
 * layout. updateView relies on initializeComponents having run, since it uses the panel, status
 * bar and actions created there. Printing and the current view both go through the circular
 * panel's view.
 */
package com.daltevex.application.visflux.view;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.docking.AutoHideContainer;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.daltevex.application.visflux.VisFlux;
import com.daltevex.application.visflux.VisFluxGUIApplication;
import com.daltevex.application.visflux.VisFluxStatusBar;
import com.daltevex.application.visflux.action.VisFluxActionsModel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.RowFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class VisFluxDataView extends DataViewPane implements DockableHolder {

  private final boolean expertMode = false;

  private DefaultDockingManager manager;
  private DataModel dataModel;
  private VisFluxModel model;
  private VisFluxMainPanel mainPanel;
  private VisFluxStatusBar statusBar;
  private VisFluxActionsModel actionsModel;

  public VisFluxDataView() {
    setOpaque(false);
  }

  @Override
  protected void initializeComponents() {

    // Auto-hide containers take their foreground from a fresh button on each UI update, so their
    // tab text follows the current look and feel's button colour.
    manager = new DefaultDockingManager(null, this) {
      @Override
      public AutoHideContainer createAutoHideContainer(final int side) {
        AutoHideContainer container = new AutoHideContainer(side, this, getInternalEventManager()) {
          @Override
          public void updateUI() {
            super.updateUI();

            JButton label = new JButton();
            setForeground(label.getForeground());
          }
        };

        return container;
      }
    };

    setPreferredSize(new Dimension(1000, 720));

    // actions
    ResourcesModel resourcesModel = ((VisFluxGUIApplication)getApplication()).getApp().getResourcesModel();
    RenderingHintsModel renderingHintsModel = ((VisFluxGUIApplication)getApplication()).getApp().getRenderingHintsModel();
    PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

    RegisterAction registerAction = new RegisterAction(VisFlux.applicationModel);
    registerAction.loadLicenseData(propertiesModel);

    ExitAction exitAction = new ExitAction(propertiesModel);
    // The actions model is built before the main panel and status bar because both take actions
    // from it.
    actionsModel = new VisFluxActionsModel(this, null, getRootPane(), VisFlux.applicationModel, exitAction, registerAction, resourcesModel, renderingHintsModel, false);

    getActionMap().put("export", actionsModel.getExportAction());
    getActionMap().put("importSettings", actionsModel.getImportSettingsAction());
    getActionMap().put("exportSettings", actionsModel.getExportSettingsAction());
    getActionMap().put("exportToClipboard", actionsModel.getCopyAction());
    getActionMap().put("reload", actionsModel.getReloadAction());

    getActionMap().put("selectAll", new AbstractAction("Select All") {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Selects every row of the current table that the filter lets through, replacing any
        // earlier selection; with three rows and row 1 filtered, rows 0 and 2 are selected. It
        // uses the model set by updateView.
        List<Row> toSelect = new ArrayList<Row>();
        for (int r = 0; r < model.getTableModel().getRowCount(); r++) {
          Row row = RowFactory.createRow(model.getTableModel(), r);
          if (!model.getFilter().isFiltered(row)) {
            toSelect.add(row);
          }
        }

        model.getSelection().setSelectedIterable(toSelect);
      }
    });

    getActionMap().put("selectNone", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        model.getSelection().clearSelection();
      }
    });

    // Creating the main panel adds its dockable frames to this pane's docking manager, which
    // therefore has to exist first.
    mainPanel = new VisFluxMainPanel(this, actionsModel, resourcesModel, renderingHintsModel);

    statusBar = new VisFluxStatusBar(actionsModel.getAboutAction(), resourcesModel, renderingHintsModel);
    add(statusBar, BorderLayout.PAGE_END);
    // The status bar is also stored on the root pane under this client property key, besides being
    // added to the pane.
    getRootPane().putClientProperty("Synthetica.statusBar", statusBar);
  }

  @Override
  public void updateUI() {
    super.updateUI();
    // Set after the superclass update, on every UI update, so side pane tabs keep showing their
    // text.
    UIManager.put("SidePane.alwaysShowTabText", Boolean.TRUE);
  }

  /**
   * Every border passed in, from any caller, is dropped, so the pane never shows one.
   */
  @Override
  public void setBorder(Border border) {
    // no border
  }

  @Override
  public void updateView(final DataModel dataModel) throws DataModelException {
    // The data model must be a BasicDataModel whose data is a VisFluxModel; any other type fails
    // the cast with a ClassCastException.
    BasicDataModel fileDataModel = (BasicDataModel)dataModel;
    this.dataModel = dataModel;
    VisFluxModel visFluxModel = (VisFluxModel)fileDataModel.getData();
    model = visFluxModel;
    mainPanel.setModel(model);
    statusBar.setModel(model);
    // Reload is enabled for this model, and a reloaded table is shown again in every frame.
    actionsModel.getReloadAction().setVisFluxModel(model);
    // When the model's table is replaced, the panel and status bar are given the same model again
    // so they rebuild from the new table.
    model.addPropertyChangeListener("tableModel", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        mainPanel.setModel(visFluxModel);
        statusBar.setModel(visFluxModel);
      }
    });

    // The saved layout is restored only after the frames were added in initializeComponents, so
    // the layout has frames to place.
    getDockingManager().loadLayoutData();
  }

  @Override
  public Component getCurrentView() {
    return mainPanel.getCircularPanel().getView();
  }

  @Override
  public Pageable getPageable() {
    return getCircularViewPageable();
  }

  private Pageable getCircularViewPageable() {
    // The count is one and every page index gets the same default page format and printable, so
    // the circular view prints on a single page.
    return new Pageable() {
      @Override
      public int getNumberOfPages() {
        return 1;
      }

      @Override
      public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        return new PageFormat();
      }

      @Override
      public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        return new JComponentPrintable(mainPanel.getCircularPanel().getView(), true);
      }
    };
  }

  @Override
  public boolean isPrintable() {
    return true;
  }

  @Override
  public DockingManager getDockingManager() {
    return manager;
  }

  /**
   * Returns null until updateView has run.
   */
  public DataModel getDataModel() {
    return dataModel;
  }

}
