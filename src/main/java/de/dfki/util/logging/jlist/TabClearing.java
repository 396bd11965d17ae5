package de.dfki.util.logging.jlist;

/**
 * Empties a tab's text, drops its stored positions and resets its icon.
 */
final class TabClearing implements Runnable {

    final LoggingConsoleHandler.TabContainer.Tab tab;

    TabClearing(LoggingConsoleHandler.TabContainer.Tab t) {
        tab = t;
    }

    /**
     * This changes Swing components, so it should run on the Swing event thread.
     */
    public void run() {
        tab.getTextPane().setText("");
        tab.clearPosition();
        tab.removeIcon();
    }
}
