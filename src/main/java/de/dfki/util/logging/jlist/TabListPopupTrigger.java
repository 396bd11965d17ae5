package de.dfki.util.logging.jlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Popup trigger on the tab list: selects the row under the pointer and shows the list's popup menu.
 */
final class TabListPopupTrigger extends MouseAdapter {

    final LoggingConsoleHandler.TabContainer container;

    TabListPopupTrigger(LoggingConsoleHandler.TabContainer c) {
        container = c;
    }

    /**
     * The popup gesture is reported on press on some platforms and on release on others, so both
     * are checked.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        LoggingTabList list = container.getTabList();
        // JList picks the nearest row, so a click below the last row selects the last row; -1
        // means the list is empty.
        int index = list.locationToIndex(e.getPoint());
        if (index < 0)
            return;
        // Selected first because the menu actions act on getSelectedTab(), not on the click
        // position.
        list.setSelectedIndex(index);
        list.getPopupMenuTabList().show(list, e.getX(), e.getY());
    }
}
