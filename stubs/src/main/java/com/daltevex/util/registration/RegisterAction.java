/*
 * Stand-in for the maker's licence library: loads the stored licence data and shows the register
 * dialog (user name, key, Ok, Cancel, Try). The stand-in verifier accepts no key, so Ok only tells
 * what is wrong; Try goes on as an evaluation.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class RegisterAction extends AbstractAction {
    public enum Choice {
        CANCEL,
        TRY
    }

    private final ApplicationModel applicationModel;
    private ResourcesModel resourcesModel;

    public RegisterAction(ApplicationModel applicationModel) {
        super("Register");
        this.applicationModel = applicationModel;
    }

    public void setResourcesModel(ResourcesModel resourcesModel) {
        this.resourcesModel = resourcesModel;
        putValue(NAME, text("label", "Register"));
    }

    public LicenseModel loadLicenseData(PropertiesModel propertiesModel) {
        return loadLicenseData((String) propertiesModel.getValue("username"), (String) propertiesModel.getValue("licensekey"));
    }

    public LicenseModel loadLicenseData(String username, String key) {
        LicenseModel licenseModel = new LicenseModel(username, key);
        applicationModel.setLicenseModel(licenseModel);
        return licenseModel;
    }

    public void actionPerformed(ActionEvent e) {
        showDialog(e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null);
    }

    /** Shows the modal register dialog and answers the button that closed it. */
    public Choice showDialog(Component parent) {
        final Choice[] choice = {Choice.CANCEL};
        JDialog dialog = new JDialog(parent != null ? SwingUtilities.getWindowAncestor(parent) : null, text("title", "Enter License Data"), JDialog.DEFAULT_MODALITY_TYPE);
        LicenseModel current = applicationModel.getLicenseModel();
        JTextField username = new JTextField(current != null ? current.getUsername() : "", 24);
        JTextField key = new JTextField(24);
        JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
        fields.setBorder(BorderFactory.createTitledBorder(text("panel.title", "License data")));
        fields.add(new JLabel(text("username.label", "User name")));
        fields.add(username);
        fields.add(new JLabel(text("key.label", "License key")));
        fields.add(key);
        fields.add(new JLabel(text("note.label", "")));
        JPanel buttons = new JPanel();
        JButton ok = new JButton(text("ok.label", "Ok"));
        ok.addActionListener(event -> {
            LicenseModel licenseModel = new LicenseModel(username.getText().trim(), key.getText().trim());
            // The stand-in verifier never answers Valid, so the dialog stays open.
            if (licenseModel.verify() == LicenseModel.State.Empty) {
                JOptionPane.showMessageDialog(dialog, licenseModel.getUsername().isEmpty() ? text("empty.username", "The username is empty") : text("empty.key", "The key is empty"));
            } else {
                JOptionPane.showMessageDialog(dialog, text("invalid.key", "The key is invalid"));
            }
        });
        JButton cancel = new JButton(text("cancel.label", "Cancel"));
        cancel.addActionListener(event -> dialog.dispose());
        JButton evaluate = new JButton(text("try.label", "Try"));
        evaluate.addActionListener(event -> {
            choice[0] = Choice.TRY;
            dialog.dispose();
        });
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(evaluate);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JLabel(text("message", "")), BorderLayout.NORTH);
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return choice[0];
    }

    private String text(String key, String fallback) {
        Object value = resourcesModel != null ? resourcesModel.getPropertiesModel().getValue("action.register." + key) : null;
        return value != null ? value.toString() : fallback;
    }
}
