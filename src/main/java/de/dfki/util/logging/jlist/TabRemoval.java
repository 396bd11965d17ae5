package de.dfki.util.logging.jlist;

/**
 * Removes a tab from the tab container of the owning listener.
 */
final class TabRemoval implements Runnable {

    final TabListDismissAction owner;
    private final LoggingConsoleHandler.TabContainer.Tab tab;

    TabRemoval(TabListDismissAction o,
            LoggingConsoleHandler.TabContainer.Tab selected) {
        owner = o;
        tab = selected;
    }

    public void run() {
        // The tab removed is the one captured at construction, not the current selection.
        owner.container.removeTab(tab);
    }
}
