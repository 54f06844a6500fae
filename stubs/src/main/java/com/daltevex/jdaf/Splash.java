/* Stand-in for the maker's desktop application library: shows a splash panel while the application starts, for at least the given time. */
package com.daltevex.jdaf;

import com.daltevex.util.swing.window.ResourcesSplashPanel;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Splash extends ApplicationLifecycleAdapter {
    private final ResourcesSplashPanel panel;
    private final long millis;

    public Splash(ResourcesSplashPanel panel, long millis) {
        this.panel = panel;
        this.millis = millis;
    }

    @Override
    public void applicationStarting(ApplicationLifecycleEvent e) {
        SwingUtilities.invokeLater(() -> {
            JWindow window = new JWindow();
            window.getContentPane().add(panel);
            window.pack();
            window.setLocationRelativeTo(null);
            window.setVisible(true);
            Timer timer = new Timer((int) millis, event -> window.dispose());
            timer.setRepeats(false);
            timer.start();
        });
    }
}
