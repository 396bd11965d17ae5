/*
 * Shows a tab's popup menu at the mouse position when a mouse event is the platform's popup
 * trigger.
 */
package de.dfki.util.logging.jlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Popup trigger on a tab's text pane: shows the tab's menu.
 */
final class TabPopupTrigger extends MouseAdapter {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabPopupTrigger(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    /**
     * Both press and release are checked because platforms differ in which of the two counts as
     * the popup trigger.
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
        // The menu is placed relative to whichever component raised the event.
        tab.getPopupMenuLoggingMessages().show(e.getComponent(), e.getX(), e.getY());
    }
}
