package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss all" of the tab list: removes all tabs.
 */
final class LoggingConsoleHandlerTabContainerClosure4 implements ActionListener {

    final LoggingConsoleHandler.TabContainer container;

    LoggingConsoleHandlerTabContainerClosure4(LoggingConsoleHandler.TabContainer c) {
        super();
        container = c;
    }

    public void actionPerformed(ActionEvent e) {
        container.removeAllTabs();
    }
}
