/*
 * Assembles a document view from a pane of the docking factory and two components of a
 * toolkit-specific VisFluxFactory that subclasses supply. init creates the empty docking pane,
 * setDocument fills it with the circular diagram and the table, and that pane is what the view
 * hands out as its native component. The circular view is kept so that setColorTheme can set its
 * background later.
 */
package com.daltevex.application.visflux.document;

import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.properties.DocumentBasedApplicationProperties;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.docking.DockingFactory;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.visflux.VisFluxFactory;

/**
 * The document view for any toolkit: the circular diagram of the document's network beside its
 * table, laid out by the docking factory. init() must run before setDocument().
 */
public abstract class AbstractVisFluxView<C, Color, Font, Format, Node, Link, Column, Value> implements VisFluxView<C> {
    private final CPFactory<C, Color, Font, Format> factory;
    private final DockingFactory<C> dockingFactory;

    private VisFluxDocument document;
    private C pane;
    private C circularView;

    protected AbstractVisFluxView(CPFactory<C, Color, Font, Format> factory, DockingFactory<C> dockingFactory, SwingHighDFactory highDFactory, SwingHighDFactory mdsFactory,
                                  JavaMatrixOperationsFactory matrixOperationsFactory, DocumentBasedApplicationProperties properties) {
        this.factory = factory;
        this.dockingFactory = dockingFactory;
    }

    public void init() {
        pane = dockingFactory.createDockingPane();
    }

    public void setDocument(VisFluxDocument document) {
        // Assigned before createVisFluxFactory runs, so an implementation can reach the document
        // through getDocument.
        this.document = document;
        VisFluxFactory<C, Color, Font, Format, Node, Link, Column, Value> visFluxFactory = createVisFluxFactory();
        circularView = visFluxFactory.createCircularView();
        // Needs the pane from init; before init it is still null.
        dockingFactory.addDockable(pane, "Circular Diagram", circularView);
        dockingFactory.addDockable(pane, "Table", visFluxFactory.createTableView());
    }

    public VisFluxDocument getDocument() {
        return document;
    }

    public String getTitle() {
        // Needs setDocument to have run first.
        return document.getName();
    }

    public C getNativeComponent() {
        return pane;
    }

    protected abstract VisFluxFactory<C, Color, Font, Format, Node, Link, Column, Value> createVisFluxFactory();

    /**
     * Final; subclasses add entries by overriding customizeOptionsMenu instead.
     */
    public final void populateOptionsMenu(CPMenu<C> menu) {
        customizeOptionsMenu(menu);
    }

    /**
     * The view's Options menu; it holds nothing of its own.
     */
    protected void customizeOptionsMenu(CPMenu<C> menu) {
    }

    @SuppressWarnings("unchecked")
    public void setColorTheme(ColorTheme<?> theme) {
        // A theme set before setDocument changes nothing and is not kept for the diagram made
        // later.
        if (circularView != null) {
            factory.setBackground(circularView, (CPColor<Color>) theme.getBackground());
        }
    }
}
