/* Stand-in for the maker's docking library (Swing): a split pane with the main part on the left, 600 pixels wide at first, and the other parts in tabs on the right; parts are not dragged or floated. */
package com.daltevex.docking.swing;

import com.daltevex.docking.DockingFactory;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class SwingDockingFactory implements DockingFactory<JComponent> {
    private static final SwingDockingFactory INSTANCE = new SwingDockingFactory();

    public static SwingDockingFactory getInstance() {
        return INSTANCE;
    }

    public JComponent createDockingPane() {
        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        pane.setResizeWeight(0.6);
        return pane;
    }

    public void addDockable(JComponent pane, String title, JComponent content) {
        JSplitPane split = (JSplitPane) pane;
        content.setName(title);
        if (split.getLeftComponent() == null) {
            content.setPreferredSize(new Dimension(600, 600));
            split.setLeftComponent(content);
        } else {
            if (split.getRightComponent() == null) {
                split.setRightComponent(new JTabbedPane());
            }
            ((JTabbedPane) split.getRightComponent()).addTab(title, content);
        }
    }
}
