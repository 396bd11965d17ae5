package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "clear" of a tab: clears it.
 */
final class TabClearAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabClearAction(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    /**
     * This fires on the Swing event thread and leaves the clearing itself to the tab.
     */
    public void actionPerformed(ActionEvent e) {
        tab.clearTab();
    }
}
