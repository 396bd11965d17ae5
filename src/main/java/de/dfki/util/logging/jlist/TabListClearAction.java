package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "clear" of the tab list: clears the selected tab.
 */
final class TabListClearAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer container;

    TabListClearAction(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    public void actionPerformed(ActionEvent e) {
        LoggingConsoleHandler.TabContainer.Tab selected = container.getSelectedTab();
        // No tab may be selected, for example when the list is empty; then nothing happens.
        if (selected != null)
            selected.clearTab();
    }
}
