package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss" of a tab: removes it.
 */
final class LoggingConsoleHandlerTabContainerTabClosure3 implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure3(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        tab.removeTab();
    }
}
