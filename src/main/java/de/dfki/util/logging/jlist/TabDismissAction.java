/*
 * Removes the tab it was built for when its "dismiss" menu item fires, through the tab's own
 * removal method.
 */
package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "dismiss" of a tab: removes it.
 */
final class TabDismissAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabDismissAction(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        tab.removeTab();
    }
}
