/* Stand-in for the maker's shared library (application): name, edition, version and licence of an application. */
package com.daltevex.application;

import com.daltevex.license.LicenseModel;

public class ApplicationModel {
    private final String name;
    private final String edition;
    private final SimpleVersionModel versionModel;
    private LicenseModel licenseModel;

    public ApplicationModel(String name, String edition, String version) {
        this.name = name;
        this.edition = edition;
        this.versionModel = new SimpleVersionModel(version);
    }

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public String getVersion() {
        return versionModel.toString();
    }

    public SimpleVersionModel getVersionModel() {
        return versionModel;
    }

    /** The licence data last loaded, or null before any was loaded. */
    public LicenseModel getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(LicenseModel licenseModel) {
        this.licenseModel = licenseModel;
    }
}
