/*
 * Swing version of the generic VisFlux view. It binds the abstract view's toolkit type parameters
 * to JComponent, Color, Font and Format, and hands the superclass Swing and docking factories plus
 * a Java matrix-operations factory. It builds the Swing VisFlux factory from the current
 * document's network and settings. It also extends the inherited options menu with a look-and-feel
 * submenu.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.application.visflux.document.AbstractVisFluxView;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.docking.swing.SwingDockingFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;
import com.daltevex.visflux.SwingVisFluxFactory;
import com.daltevex.visflux.VisFluxFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public class SwingVisFluxView<Node, Link, Column, Value> extends AbstractVisFluxView<JComponent, Color, Font, Format, Node, Link, Column, Value> {

  public SwingVisFluxView(DocumentBasedApplicationProperties properties) {
    super(SwingFactory.getInstance(), SwingDockingFactory.getInstance(), new SwingHighDFactory(), new SwingHighDFactory(),
      JavaMatrixOperationsFactory.getInstance(),
      properties);
  }

  protected VisFluxFactory<JComponent, Color, Font, Format, Node, Link, Column, Value> createVisFluxFactory() {
    // getDocument() must return a document when this runs, because both constructor arguments are
    // read from it.
    return (VisFluxFactory) new SwingVisFluxFactory(getDocument().getNetwork(), getDocument().getSettings());
  }

  @Override
  protected void customizeOptionsMenu(CPMenu<JComponent> menu) {
    super.customizeOptionsMenu(menu);

    menu.addSeparator();
    // The window list is fetched again on every iterator() call, so the menu also reaches windows
    // opened after it was built.
    Iterable<Component> iterable = new Iterable<Component>() {
      @Override
      public Iterator<Component> iterator() {
        List<Component> list = new ArrayList<Component>(Arrays.asList(Window.getWindows()));
        return list.iterator();
      }
    };
    LookandFeelMenu lookAndFeelMenu = new LookandFeelMenu(iterable, LookAndFeelAction.LOOK_AND_FEEL_ACTIONS);

    // Appended to the underlying native component, which places it after the separator added
    // above.
    menu.getNativeComponent().add(lookAndFeelMenu);
  }

  public void setStyleClass(String... classNames) {
    // TODO: Use CSS ?
  }
}
