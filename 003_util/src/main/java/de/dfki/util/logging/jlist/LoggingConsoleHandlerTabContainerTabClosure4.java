package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "insert separator" of a tab: appends a separator.
 */
final class LoggingConsoleHandlerTabContainerTabClosure4 implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure4(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        tab.insertSeparator();
    }
}
