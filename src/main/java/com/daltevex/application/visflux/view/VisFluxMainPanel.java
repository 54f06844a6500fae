/*
 * Builds the application's dockable views and keeps them fed from one model. The constructor
 * registers table cell renderers and editors for Boolean and URL values and sets up the docking
 * manager it gets from the holder. It then adds six frames: circular diagram, network, tree map,
 * geography globe, table and configuration. setModel derives a circular model from the data model
 * and shares it across the circular, globe and network views and the configuration panel. Through
 * listeners it mirrors the circular model's column choices, probing and selection into the tree
 * map. The constructor must run before setModel, since setModel fills the views it creates.
 */
package com.daltevex.application.visflux.view;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.daltevex.application.visflux.action.VisFluxActionsModel;
import com.daltevex.application.visflux.configuration.SwingConfigurationPanel;
import com.daltevex.application.visflux.model.VisFluxModel;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.TableModelDataFrame;
import com.daltevex.data.table.Row;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;
import com.treemap.AbstractTreeMap;
import com.treemap.AbstractTreeMapNode;
import com.treemap.DefaultTreeMapModel;
import com.treemap.swing.SwingTreeMap;

import gov.nasa.worldwind.Configuration;
import gov.nasa.worldwind.Model;
import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.globes.EarthFlat;
import gov.nasa.worldwind.globes.FlatGlobe;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwind.view.orbit.FlatOrbitView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class VisFluxMainPanel {

  private final VisFluxActionsModel actionsModel;
  private final ResourcesModel resourcesModel;
  private final RenderingHintsModel renderingHintsModel;
  private final DockableHolder holder;
  private CircularPanel circularPanel;
  private ThreeDCircularView threeDCircularView;
  private NetworkView networkView;
  private SwingTreeMap treeMap;
  private JTable table;
  private SwingConfigurationPanel configurationPanel;

  static {
    // Runs once when the class loads, before the constructor creates the tree map.
    AbstractTreeMap.setLicenseKey("VisFlux", "XXXXX-XXXXX-XXXXX-XXXXX-XXXXX-XXXXX");
  }

  public VisFluxMainPanel(final DockableHolder holder, VisFluxActionsModel actionsModel, ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel) {
    this.holder = holder;
    this.actionsModel = actionsModel;
    this.resourcesModel = resourcesModel;
    this.renderingHintsModel = renderingHintsModel;

    try {
      // The renderer and editor managers are shared statically, so these registrations apply to
      // every table that uses them, not only to the table built here.
      CellRendererManager.initDefaultRenderer();
      CellRendererManager.registerRenderer(Boolean.class, new BooleanCheckBoxCellRenderer());
      CellEditorManager.initDefaultEditor();
      CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
        public CellEditor create() {
          return new DefaultCellEditor(new BooleanCheckBoxCellRenderer());
        }
      });
      final HyperlinkTableCellEditorRenderer renderer = new HyperlinkTableCellEditorRenderer() {
        private final SimpleTableCellRenderer nullComponent = new SimpleTableCellRenderer();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          // Null values are turned into empty text so the hyperlink cell still renders and edits.
          if (value == null) value = "";
          if (value != null) {
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
          }
          else {
            return null;
          }
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          if (value == null) value = "";
          if (value != null) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          }
          else {
            return nullComponent;
          }
        }
      };
      // Clicking a link cell parses the button text as a URL and opens it in the system browser;
      // empty text does nothing, and text that is not a URL is printed as an error.
      renderer.setActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          Object source = event.getSource();
          try {
            final JideButton button = (JideButton)source;
            String text = button.getText();
            if (text != null && text.length() > 0) {
              final URL value = new URL(text);

              try {
                // java.awt.Desktop is reached by reflection, so on a runtime without it the
                // ClassNotFoundException below is ignored and the click has no effect; the browser
                // opens only when the desktop is supported and supports browsing.
                Class desktop = Class.forName("java.awt.Desktop");
                Method isDesktopSupported = desktop.getMethod("isDesktopSupported", new Class[0]);
                Boolean b = (Boolean)isDesktopSupported.invoke(null, (Object[])null);
                if (b) {
                  final Object desktopInstance = desktop.getMethod("getDesktop", new Class[0]).invoke(null, (Object[])null);
                  Class desktopAction = Class.forName("java.awt.Desktop$Action");
                  Method isSupported = desktop.getMethod("isSupported", desktopAction);
                  Object browseConst = desktopAction.getField("BROWSE").get(null);
                  b = (Boolean)isSupported.invoke(desktopInstance, browseConst);
                  if (b) {
                    final Method browse = desktop.getMethod("browse", URI.class);
                    Action action = new AbstractAction() {
                      public void actionPerformed(ActionEvent event) {
                        try {
                          URI uri = value.toURI();
                          browse.invoke(desktopInstance, uri);
                        }
                        catch (InvocationTargetException e) {
                          e.printStackTrace();
                        }
                        catch (Exception e) {
                          e.printStackTrace();
                        }
                      }
                    };
                    // The action runs at once on this thread, so the browse call happens during
                    // the click.
                    action.actionPerformed(new ActionEvent(this, 0, null));
                  }
                }
              }
              catch (ClassNotFoundException e) {
                // java.awt.Desktop is not available
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
          catch (MalformedURLException e) {
            e.printStackTrace();
          }
        }
      });
      // One renderer object serves both as the URL renderer and as every editor the factory
      // creates for URL cells.
      CellRendererManager.registerRenderer(URL.class, renderer);
      CellEditorManager.registerEditor(URL.class, new CellEditorFactory() {
        public CellEditor create() {
          return renderer;
        }
      });
    }
    catch (AccessControlException e) {
      // A failure while registering is printed and the constructor goes on to build the docking
      // layout, keeping whatever was registered before the failure.
      e.printStackTrace();
    }
    catch (RuntimeException e) {
      e.printStackTrace();
    }

    // Configures the docking manager shared with the holder; the persistence name identifies this
    // layout when the holder later loads it.
    holder.getDockingManager().setHidable(false);
    holder.getDockingManager().setContinuousLayout(true);
    holder.getDockingManager().setShowGripper(true);
    holder.getDockingManager().setAutohideAllTabs(false);
    holder.getDockingManager().setLayoutPersistenceName("visflux");
    // Active tabs of every docked tabbed pane are drawn bold.
    holder.getDockingManager().setTabbedPaneCustomizer(new DockingManager.TabbedPaneCustomizer() {
      public void customize(JideTabbedPane jideTabbedPane) {
        jideTabbedPane.setBoldActiveTab(true);
      }
    });

    final String circularDiagramName = "Circular Diagram";
    circularPanel = new CircularPanel();
    // Each view frame follows the same steps: create it with the shared defaults, add the view,
    // set its sides, then register it with the docking manager.
    DockableFrame circularFrame = createDockableFrame(circularDiagramName, null);
    circularFrame.getContentPane().add(circularPanel);
    circularFrame.setInitSide(16);
    circularFrame.setPreferredAutohideSide(2);
    holder.getDockingManager().addFrame(circularFrame);

    final String networkName = "Network";
    DockableFrame networkFrame = createDockableFrame(networkName, null);
    networkView = new NetworkView();
    networkFrame.getContentPane().add(networkView);
    networkFrame.setInitSide(16);
    networkFrame.setPreferredAutohideSide(2);
    holder.getDockingManager().addFrame(networkFrame);

    final String treeMapName = "TreeMap";
    DockableFrame treeMapFrame = createDockableFrame(treeMapName, null);
    treeMap = new SwingTreeMap();
    treeMapFrame.getContentPane().add(treeMap.getNativeComponent());
    treeMapFrame.setInitSide(16);
    treeMapFrame.setPreferredAutohideSide(2);
    holder.getDockingManager().addFrame(treeMapFrame);

    final String geographyName = "Geography";
    // The configuration document and the flat globe and flat orbit view classes are set before the
    // globe view and the World Wind model are created, so the model is built as a flat earth.
    System.setProperty("gov.nasa.worldwind.app.config.document", "com/daltevex/application/thememaps/worldwind/config/worldwind.xml");
    Configuration.setValue(AVKey.GLOBE_CLASS_NAME, EarthFlat.class.getName());
    Configuration.setValue(AVKey.VIEW_CLASS_NAME, FlatOrbitView.class.getName());
    DockableFrame geographyFrame = createDockableFrame(geographyName, null);
    threeDCircularView = new ThreeDCircularView();
    threeDCircularView.setPreferredSize(new Dimension(800, 600));
    // The model class comes from the configuration set just above; its globe is then given a
    // latitude-longitude projection when it is flat.
    Model worldWindModel = (Model)WorldWind.createConfigurationComponent(AVKey.MODEL_CLASS_NAME);
    threeDCircularView.setModel(worldWindModel);
    Globe globe = threeDCircularView.getModel().getGlobe();
    if (globe instanceof FlatGlobe) {
      ((FlatGlobe)globe).setProjection("gov.nasa.worldwind.globes.projectionLatLon");
    }
    geographyFrame.getContentPane().add(threeDCircularView, BorderLayout.CENTER);
    geographyFrame.setInitSide(16);
    geographyFrame.setPreferredAutohideSide(2);
    holder.getDockingManager().addFrame(geographyFrame);

    final String tableName = "Table";
    DockableFrame tableFrame = createDockableFrame(tableName, null);
    table = new JTable();
    // Columns keep their own widths, and the scroll pane scrolls sideways instead of squeezing
    // them.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tableFrame.getContentPane().add(new JScrollPane(table));
    tableFrame.setInitSide(16);
    tableFrame.setPreferredAutohideSide(2);
    holder.getDockingManager().addFrame(tableFrame);

    final String configurationName = "Configuration";
    DockableFrame configurationFrame = createDockableFrame(configurationName, null);
    configurationPanel = new SwingConfigurationPanel();
    // Unlike the other frames, the configuration frame has its own autohide width, sides and
    // initial mode.
    configurationFrame.setAutohideWidth(300);
    configurationFrame.getContentPane().add(configurationPanel.getMainPanel());
    configurationFrame.setInitSide(8);
    configurationFrame.setPreferredAutohideSide(8);
    configurationFrame.setInitMode(4);
    holder.getDockingManager().addFrame(configurationFrame);
  }

  public void setModel(VisFluxModel model) {
    // Each call builds a new circular model from the data model's table, probing, selection and
    // filter, and the circular panel, globe view, network view and configuration panel all share
    // it.
    final CircularModel circularModel = new DefaultCircularModel(model.getTableModel(), model.getProbing(), model.getSelection(), model.getFilter());
    circularPanel.setModel(circularModel);
    threeDCircularView.setModel(circularModel);
    networkView.setModel(circularModel);

    // The tree map gets its own data frame over the same table, so the listeners below translate
    // probed and selected rows into its leaf nodes.
    final CircularTreeMapModel treeMapModel = new CircularTreeMapModel(model);

    treeMap.setModel(treeMapModel);
    // Whenever the circular configuration changes, the tree map groups by the circular model's
    // from value, labels by its to value, and takes its size and colour choices.
    circularModel.addCircularListener(new CircularListener() {
      public void circularChanged() {
        treeMap.setGroupBy(new int[]{circularModel.getFrom()});
        treeMap.setSize(circularModel.getSize());
        treeMap.setLabels(new int[]{circularModel.getTo()});
        treeMap.setColor(circularModel.getColor());
      }
    });

    // A probed row is mirrored as the tree map's probed leaf, built from the row's getRow value;
    // clearing the probe clears the tree map's probe.
    model.getProbing().addSingleSelectionListener(new SingleSelectionListener<Row>() {
      public void selectionChanged(SingleSelectionEvent<Row> event) {
        Row row = event.getCurrentSelection();
        if (row != null) {
          AbstractTreeMapNode node = treeMapModel.createLeafNode(row.getRow());
          System.err.println(node);
          treeMap.getModel().getProbing().setSelected(node);
        }
        else {
          treeMap.getModel().getProbing().clearSelection();
        }
      }
    });

    // Each selection change replaces the tree map selection with one leaf per selected row, so an
    // empty selection clears it.
    model.getSelection().addSelectionListener(new SelectionListener<Row>() {
      public void selectionChanged(SelectionEvent<Row> event) {
        List<AbstractTreeMapNode> list = new ArrayList<AbstractTreeMapNode>();
        for (Row row : event.getModel().getSelectedSet()) {
          list.add(treeMapModel.createLeafNode(row.getRow()));
        }
        treeMap.getModel().getSelection().setSelectedIterable(list);
      }
    });

    // The settings from the listener are also applied once now, because the listener only fires on
    // later changes.
    treeMap.setGroupBy(new int[]{circularModel.getFrom()});
    treeMap.setSize(circularModel.getSize());
    treeMap.setLabels(new int[]{circularModel.getTo()});
    treeMap.setColor(circularModel.getColor());

    table.setModel(model.getTableModel());

    configurationPanel.setModel(model.getTableModel(), circularModel);
  }

  /**
   * Shared defaults for every frame; the callers here all pass a null icon, and each caller then
   * replaces the preferred autohide side set here.
   */
  private DockableFrame createDockableFrame(final String name, final Icon icon) {
    final DockableFrame frame = new DockableFrame(name, icon);
    frame.setPreferredAutohideSide(4);
    frame.setAlwaysStayInGroup(false);
    frame.setHidable(true);
    frame.setAvailableButtons(30);
    return frame;
  }

  public CircularPanel getCircularPanel() {
    return circularPanel;
  }

  /**
   * Changes visibility in TreeMap public.
   */
  private static class CircularTreeMapModel extends DefaultTreeMapModel {
    /**
     * The table is wrapped as a data frame, and the tree map is given the Swing factories for
     * widgets, colour maps and images.
     */
    public CircularTreeMapModel(VisFluxModel model) {
      super((DataFrame)new TableModelDataFrame(model.getTableModel()), SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
    }

    /**
     * Used by the probing and selection listeners in setModel to turn rows into leaf nodes.
     */
    @Override
    public AbstractTreeMapNode createLeafNode(Object o) {
      return super.createLeafNode(o);
    }
  }

}
