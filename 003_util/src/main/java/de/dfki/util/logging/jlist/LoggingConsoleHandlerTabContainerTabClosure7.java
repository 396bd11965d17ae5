package de.dfki.util.logging.jlist;

/**
 * Stores a tab's current end of text as a position to go back to.
 */
final class LoggingConsoleHandlerTabContainerTabClosure7 implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure7(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void run() {
        tab.mStoredPositions.add(Integer.valueOf(tab.getTextPane().getDocument().getLength()));
    }
}
