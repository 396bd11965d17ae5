/*
 * Removes the tab selected in the container's list when the menu item fires, leaving the actual
 * removal to the Swing event queue.
 */
package de.dfki.util.logging.jlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Menu item "dismiss" of the tab list: removes the selected tab.
 */
final class TabListDismissAction implements ActionListener {

    final LoggingConsoleHandler.TabContainer container;

    TabListDismissAction(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    public void actionPerformed(ActionEvent e) {
        LoggingConsoleHandler.TabContainer.Tab selected = container.getSelectedTab();
        // With no selection nothing happens; the selected tab is captured now, so a later
        // selection change does not alter which tab is removed.
        if (selected != null)
            SwingUtilities.invokeLater(new TabRemoval(this, selected));
    }
}
