package de.dfki.util.logging.jlist;

/**
 * Goes back to the position a tab stored last.
 */
final class TabPositionResuming implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabPositionResuming(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    public void run() {
        // With nothing stored, the caret stays where it is.
        if (tab.mStoredPositions.isEmpty())
            return;
        // Last stored, first resumed: pairs with TabPositionStoring, which appends;
        // setCaretPosition rejects a position past the current end.
        tab.getTextPane().setCaretPosition(((Integer) tab.mStoredPositions.removeLast()).intValue());
    }
}
