/*
 * Builds a Swing frame titled Logging Console. Its content is a panel holding a single tabbed pane
 * with tabs on the left, and the class also exposes two shared icons. The constructor runs
 * initialize, which pulls in the content panel, and that panel lazily creates the tabbed pane.
 * Later calls to the getters return the same instances.
 */
package de.dfki.util.logging.tabbedpane;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class LoggingConsole extends JFrame {
    public static ImageIcon ERROR_ICON =
        new ImageIcon(LoggingConsole.class.getResource("error.gif"));

    public static ImageIcon WARNING_ICON =
        new ImageIcon(LoggingConsole.class.getResource("warning.gif"));

    private JPanel contentPaneLoggingConsole = null;

    private JTabbedPane tabbedPane = null;

    JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.setTabPlacement(JTabbedPane.LEFT);
        }

        return tabbedPane;
    }

    /**
     * Creates new LoggingConsole
     */
    public LoggingConsole() {
        initialize();
    }

    private void initialize() {
        // The frame is fixed at 300 by 200 here; the panel's 800 by 600 preferred size only takes
        // effect if the frame is later packed.
        setSize(300, 200);
        setContentPane(getContentPaneLoggingConsole());
        setTitle("Logging Console");
    }

    JPanel getContentPaneLoggingConsole() {
        if (contentPaneLoggingConsole == null) {
            BorderLayout borderLayout = new BorderLayout();

            contentPaneLoggingConsole = new JPanel();
            contentPaneLoggingConsole.setLayout(borderLayout);
            contentPaneLoggingConsole.setPreferredSize(new Dimension(800,
                    600));
            contentPaneLoggingConsole.add(getTabbedPane(),
                BorderLayout.CENTER);
        }

        return contentPaneLoggingConsole;
    }
}
