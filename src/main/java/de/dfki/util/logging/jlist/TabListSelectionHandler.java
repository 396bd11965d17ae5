package de.dfki.util.logging.jlist;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the messages of the tab selected in the tab list in the console's display panel.
 */
final class TabListSelectionHandler implements ListSelectionListener {

    final LoggingConsoleHandler.TabContainer container;

    TabListSelectionHandler(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    public void valueChanged(ListSelectionEvent e) {
        LoggingConsoleHandler.TabContainer.Tab selected = container.getSelectedTab();
        // With no selection, for example after a removal, the panel keeps whatever it last showed.
        if (selected == null)
            return;
        JPanel panel = container.getLoggingConsole().getPanelLoggingDisplay();
        // Only one tab is shown at a time; the previous one is taken out before the new one is
        // added.
        panel.removeAll();
        panel.add(selected);
        // Needed after changing the children of a visible container, or the new tab is not laid
        // out or painted.
        panel.revalidate();
        panel.repaint();
    }
}
