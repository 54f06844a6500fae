/*
 * Launches the desktop application. main parses the command line against the options table,
 * records the expert flag, look and feel name and UI scale, then creates SwingVisFluxApplication,
 * initialises it and starts it with the optional file argument on the UI thread. The constructor
 * works separately: it turns on antialiasing hints, looks for a settings file in the working and
 * install directories, and reads it as XML. If the stored license does not verify, it tries the
 * settings file's user and key attributes. It then resolves the look and feel and sends logging
 * output to a details dialog.
 */
package com.daltevex.application.visflux.swing;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.logging.DetailsDialogLoggingOutput;
import com.daltevex.application.visflux.VisFluxResource;
import com.daltevex.application.visflux.document.swing.SwingVisFluxApplication;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.cli.CLArgsParser;
import com.daltevex.util.cli.CLOption;
import com.daltevex.util.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.logging.SwingLoggingOutput;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.UIManager;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

public class VisFlux {

    /**
     * Shared static model, used by RegisterAction in the constructor and by the usage printout in
     * main.
     */
    public static final ApplicationModel applicationModel = ApplicationModelFactory.VISFLUX;

    /**
     * Resources use the default locale and the stored preferences; its properties model supplies
     * the license data and the "lookandfeel" fallback.
     */
    private final ResourcesModel resourcesModel = new ResourceBundleResourcesModel(VisFlux.class, VisFluxResource.class, Locale.getDefault(), VisFluxResource.getPreferences());

    private final RenderingHintsModel renderingHintsModel = new SimpleRenderingHintsModel();

    /**
     * Static flag, false by default, set by main when the expert option appears and then passed to
     * the application.
     */
    public static boolean expertMode = false;

    /**
     * Each option id is the character code of its short letter (here 'e', so 101); the parser
     * reports it from getId and main's switch matches on it.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private static final int EXPERT_OPT = (int) 'e';
    private static final int LF_OPT = (int) 'f';
    private static final int UI_SCALING_OPT = (int) 'u';
    private static final int HELP_OPT = (int) 'h';

    public VisFlux(String lf, String filename) {
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Candidate directories in search order: the working directory, then the two directory
        // system properties below; a directory is added only when its property is set and the path
        // exists.
        List<File> defaultSettingsDirectories = new ArrayList<File>();
        {
            String userDir = System.getProperty("user.dir");
            if (userDir != null) {
                File dir = new File(userDir);
                if (dir.exists()) {
                    defaultSettingsDirectories.add(dir);
                }
            }

            String appDir = System.getProperty("install4j.appDir");
            if (appDir != null) {
                File dir = new File(appDir);
                if (dir.exists()) {
                    defaultSettingsDirectories.add(dir);
                }
            }

            String exeDir = System.getProperty("install4j.exeDir");
            if (exeDir != null) {
                File dir = new File(exeDir);
                if (dir.exists()) {
                    defaultSettingsDirectories.add(dir);
                }
            }
        }

        RegisterAction registerAction = new RegisterAction(applicationModel);
        // The license starts from the stored properties and may be replaced below from the
        // settings file.
        LicenseModel licenseModel = registerAction.loadLicenseData(resourcesModel.getPropertiesModel());

        Element settings = null;
        for (File directory : defaultSettingsDirectories) {
            // The name match ignores case, so "visflux.MVFS" also counts; listFiles returns null
            // when the directory cannot be read, hence the null check.
            File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase("VisFlux.mvfs");
                }
            });

            if (files != null && files.length > 0) {
                // Non-validating XML parse; only the first matching file in a directory is read.
                Builder builder = new Builder(false);
                try {
                    final BufferedInputStream bis = new BufferedInputStream(new FileInputStream(files[0]));
                    final Document document = builder.build(bis);
                    settings = document.getRootElement();

                    // The settings-file credentials are consulted only when the stored license is
                    // not Valid, only when the root element is exactly "Visflux" (case-sensitive,
                    // unlike the file name) and only when both the user and key attributes are
                    // present.
                    if (licenseModel.verify() != LicenseModel.State.Valid) {
                        //
                        // Check if we can get the license info from the VisFlux settings file
                        //
                        if (settings.getLocalName().equals("Visflux")) {
                            Attribute userAttribute = settings.getAttribute("user");
                            Attribute keyAttribute = settings.getAttribute("key");
                            if (userAttribute != null && keyAttribute != null) {
                                licenseModel = registerAction.loadLicenseData(userAttribute.getValue(), keyAttribute.getValue());
                            }
                        }
                    }

                    // The search stops at the first file that parses. A parse or IO failure prints
                    // the trace and moves on to the next directory, so settings stays null if no
                    // file parses.
                    break;
                } catch (ParsingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null look and feel falls back to the "lookandfeel" property; an empty string creates
        // no action.
        if (lf == null) {
            lf = (String) getResourcesModel().getPropertiesModel().getValue("lookandfeel");
        }

        //
        // Look and Feel
        //
        Action lfAction = null;
        // Catching NoClassDefFoundError keeps a missing look-and-feel class from aborting startup;
        // lfAction then stays null.
        try {
            if (lf != null && lf.length() != 0) {
                lfAction = new NamedLookAndFeelAction(lf);
            }
        } catch (NoClassDefFoundError e) {
            // Look and feel not available; keep the current one.
        }

        //
        // Logging
        //
        SwingLogging.setCommonsLogFactory(DaltevexLogFactory.class);
        // The log factory is installed before the output is set; output goes only to a details
        // dialog, built with a null argument.
        SwingLogging.getInstance().setOutput(new SwingLoggingOutput[] { new DetailsDialogLoggingOutput(null) });
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    @SuppressWarnings({"unchecked"})
    public static void main(String[] args) {
        // Arguments are matched against the options table declared at the end of the class.
        CLArgsParser parser = new CLArgsParser(args, options);

        // Print an error message if the command line was misformatted
        // and quit.
        if (null != parser.getErrorString()) {
            // A malformed command line prints the parser's message and returns before any UI is
            // created.
            System.err.println("Error: " + parser.getErrorString());
            return;
        }

        // Get a list of parsed options
        final Vector clOptions = parser.getArguments();

        // Filename in argument.
        String filename = null;

        // Resources from file.
        String language = null;
        boolean loggingOut = false;
        boolean loggingErr = false;

        // Look and feel.
        String lf = "synthetica-whitevision";

        String out = null;

        // Scale UI.
        Double uiScaling = null;

        // Options are handled in command-line order, so a later -lf or text argument overrides an
        // earlier one; a non-option argument becomes the file to open.
        for (Object clOption : clOptions) {

            CLOption option = (CLOption) clOption;
            switch (option.getId()) {
                case CLOption.TEXT_ARGUMENT:
                    filename = option.getArgument();
                    break;

                case EXPERT_OPT:
                    expertMode = true;
                    break;

                case LF_OPT:
                    lf = option.getArgument();
                    break;

                case UI_SCALING_OPT:
                    // The scale is given as a fraction and stored as a percentage: uiscaling 1.5
                    // puts 150.0 under "Synthetica.scaleFactor". It is set before the application
                    // is built, and a non-numeric value throws NumberFormatException out of main.
                    uiScaling = Double.parseDouble(option.getArgument());
                    Number scaleFactor = uiScaling * 100;
                    UIManager.put("Synthetica.scaleFactor", scaleFactor);
                    break;

                case HELP_OPT:
                    // Usage is printed, but the loop continues and the application is still
                    // launched.
                    CLUtil.printUsage(applicationModel, options);
                    break;
            }
        }

        // Copied into a final local so the anonymous Runnable can capture it; it is null when no
        // file was given.
        final String fileUrl = filename;
        final SwingVisFluxApplication application = new SwingVisFluxApplication(lf, expertMode);
        // init runs on the calling thread before start is queued on the UI thread; exceptions from
        // start are printed, not rethrown.
        application.init();
        application.runAsyncUIThread(new Runnable() {
            public void run() {
                try {
                    application.start(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Long option names with their argument rules; the ids tie each one to a case in main's
     * switch.
     */
    private final static CLOptionDescriptor options[] = new CLOptionDescriptor[]{
            new CLOptionDescriptor("expert", CLOptionDescriptor.ARGUMENT_DISALLOWED, EXPERT_OPT, "Run VisFlux in expert mode"),
            new CLOptionDescriptor("lf", CLOptionDescriptor.ARGUMENT_REQUIRED, LF_OPT, "Set the look and feel"),
            new CLOptionDescriptor("uiscaling", CLOptionDescriptor.ARGUMENT_REQUIRED, UI_SCALING_OPT, "Scale the UI"),
            new CLOptionDescriptor("help", CLOptionDescriptor.ARGUMENT_DISALLOWED, HELP_OPT, "Show the help"),
    };

}
