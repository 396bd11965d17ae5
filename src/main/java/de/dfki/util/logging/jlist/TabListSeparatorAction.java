package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "insert separator" of the tab list: appends a separator to the selected tab.
 */
final class TabListSeparatorAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer container;

    TabListSeparatorAction(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    public void actionPerformed(ActionEvent e) {
        LoggingConsoleHandler.TabContainer.Tab selected = container.getSelectedTab();
        // With no tab selected the menu item does nothing.
        if (selected != null)
            selected.insertSeparator();
    }
}
