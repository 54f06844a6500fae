/* Stand-in for the maker's licence library: without a valid licence the register dialog opens; Try goes on as an evaluation, Cancel ends the program. */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;

import java.awt.Component;

public class LicenseHelper {
    public static void checkLicenseData(ApplicationModel applicationModel, RegisterAction registerAction, Component parent) {
        if (applicationModel.getLicenseModel() == null || applicationModel.getLicenseModel().verify() != com.daltevex.license.LicenseModel.State.Valid) {
            if (registerAction.showDialog(parent) == RegisterAction.Choice.CANCEL) {
                System.exit(0);
            }
        }
    }
}
