package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss all" of the tab list: removes all tabs.
 */
final class TabListDismissAllAction implements ActionListener {

    /**
     * The only container whose tabs this item removes.
     */
    final LoggingConsoleHandler.TabContainer container;

    TabListDismissAllAction(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    public void actionPerformed(ActionEvent e) {
        // Removes every tab, with no check for an empty list or a selection.
        container.removeAllTabs();
    }
}
