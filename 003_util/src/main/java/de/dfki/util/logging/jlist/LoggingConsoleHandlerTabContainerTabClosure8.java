package de.dfki.util.logging.jlist;

/**
 * Goes back to the position a tab stored last.
 */
final class LoggingConsoleHandlerTabContainerTabClosure8 implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure8(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void run() {
        if (tab.mStoredPositions.isEmpty())
            return;
        tab.getTextPane().setCaretPosition(((Integer) tab.mStoredPositions.removeLast()).intValue());
    }
}
