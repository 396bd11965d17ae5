package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss all" of a tab: removes all tabs.
 */
final class LoggingConsoleHandlerTabContainerTabClosure5 implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure5(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        tab.removeAllTabs();
    }
}
