/*
 * Opens one fixed help URL for every topic, ignoring the topic argument. It uses the applet
 * context when one was supplied and otherwise opens the system browser through OpenBrowserAction.
 */
package com.daltevex.application.visflux;

import com.jidesoft.app.framework.HelpSource;
import com.daltevex.util.help.OpenBrowserAction;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Help source that launches the URL in the system's default Web browser.
 *
 */
public class VisFluxHelpSource implements HelpSource {

	private final String target;
	private final AppletContext appletContext;

	public VisFluxHelpSource(String target, AppletContext appletContext) {
		this.target = target;
		this.appletContext = appletContext;

	}

	public void openHelp(Object topic) {
		URL url;
		try {
			url = new URL(target);
		} catch (MalformedURLException e) {
			// A malformed target leaves url null, so only the stack trace is printed and no help
			// opens.
			url = null;
			e.printStackTrace();
		}

		if (url != null) {
			if (appletContext != null) {
				// "help" names the browser window or frame the document is shown in.
				appletContext.showDocument(url, "help");
			} else {
				OpenBrowserAction openBrowserAction = new OpenBrowserAction(url);
				openBrowserAction.actionPerformed(new ActionEvent(this, 0, null));
			}
		}

	}

}
