package de.dfki.util.logging.jlist;

/**
 * Stores a tab's current end of text as a position to go back to.
 */
final class TabPositionStoring implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabPositionStoring(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    public void run() {
        // The document length is the end-of-text offset: with 120 characters, 120 is stored.
        tab.mStoredPositions.add(Integer.valueOf(tab.getTextPane().getDocument().getLength()));
    }
}
