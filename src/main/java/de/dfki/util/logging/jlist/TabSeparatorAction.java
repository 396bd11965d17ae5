package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "insert separator" of a tab: appends a separator.
 */
final class TabSeparatorAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabSeparatorAction(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    public void actionPerformed(ActionEvent e) {
        // Unlike the tab-list item, this always has a tab and needs no selection check.
        tab.insertSeparator();
    }
}
