package de.dfki.util.logging.jlist;

/**
 * Removes a tab from the tab container of the owning listener.
 */
final class LoggingConsoleHandlerTabContainerClosure1x1 implements Runnable {

    final LoggingConsoleHandlerTabContainerClosure owner;
    private final LoggingConsoleHandler.TabContainer.Tab tab;

    LoggingConsoleHandlerTabContainerClosure1x1(LoggingConsoleHandlerTabContainerClosure o,
            LoggingConsoleHandler.TabContainer.Tab tab1) {
        super();
        owner = o;
        tab = tab1;
    }

    public void run() {
        owner.container.removeTab(tab);
    }
}
