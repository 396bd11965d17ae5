package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "clear" of a tab: clears it.
 */
final class LoggingConsoleHandlerTabContainerTabClosure2 implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure2(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        tab.clearTab();
    }
}
