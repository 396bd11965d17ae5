package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss all" of a tab: removes all tabs.
 */
final class TabDismissAllAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabDismissAllAction(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    /**
     * This removes every tab, even though the action is bound to a single one.
     */
    public void actionPerformed(ActionEvent e) {
        tab.removeAllTabs();
    }
}
