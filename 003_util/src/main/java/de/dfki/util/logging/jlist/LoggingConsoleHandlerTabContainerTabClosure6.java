package de.dfki.util.logging.jlist;

/**
 * Empties a tab's text, drops its stored positions and resets its icon.
 */
final class LoggingConsoleHandlerTabContainerTabClosure6 implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerTabClosure6(LoggingConsoleHandler.TabContainer.Tab t) {
        super();
        tab = t;
    }

    public void run() {
        tab.getTextPane().setText("");
        tab.clearPosition();
        tab.removeIcon();
    }
}
