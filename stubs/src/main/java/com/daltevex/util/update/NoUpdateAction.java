/* Stand-in for the maker's update library: says that no newer version is available. */
package com.daltevex.util.update;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class NoUpdateAction extends AbstractAction {
    private final Component mainFrame;

    public NoUpdateAction(Component mainFrame) {
        this.mainFrame = mainFrame;
    }

    public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(mainFrame, "You are using the latest version.", "Check for Update", JOptionPane.INFORMATION_MESSAGE);
    }
}
