package de.dfki.util.logging.jlist;

import java.awt.BorderLayout;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel showing the logging messages of one tab in a read-only text pane,
 * with a popup menu offering the same items as the {@link LoggingTabList}.
 */
public class LoggingMessageContainer extends JPanel {

    /**
     * Each component field stays null until its getter first builds it, so use the getters because
     * the fields may not exist yet.
     */
    private JScrollPane scrollPaneLoggingMessages = null;
    private JTextPane textPaneLoggingMessages = null;
    private JPopupMenu popupMenuLoggingMessages = null;

    private JMenuItem menuItemClear = null;
    private JMenuItem menuItemDismiss = null;
    private JMenuItem menuItemInsertSeparator = null;
    private JMenuItem menuItemDismissAll = null;

    /**
     * This is the default constructor
     */
    public LoggingMessageContainer() {
        this.setLayout(new BorderLayout());
        // The text pane is reached only through the scroll pane, so long logs can be scrolled.
        this.add(getScrollPaneLoggingMessages(), BorderLayout.CENTER);
    }

    private JScrollPane getScrollPaneLoggingMessages() {
        if (scrollPaneLoggingMessages == null) {
            scrollPaneLoggingMessages = new JScrollPane(getTextPaneLoggingMessages());
        }
        return scrollPaneLoggingMessages;
    }

    /**
     * @return the read-only text pane holding the messages
     */
    public JTextPane getTextPaneLoggingMessages() {
        if (textPaneLoggingMessages == null) {
            textPaneLoggingMessages = new JTextPane();
            // This only locks out the user; setText and other calls still change the content.
            textPaneLoggingMessages.setEditable(false);
        }
        return textPaneLoggingMessages;
    }

    /**
     * @return the popup menu of the text pane
     */
    public JPopupMenu getPopupMenuLoggingMessages() {
        if (popupMenuLoggingMessages == null) {
            // The menu order follows the add order: clear, insert separator, dismiss, dismiss all.
            // No listeners are attached here.
            popupMenuLoggingMessages = new JPopupMenu();
            popupMenuLoggingMessages.add(getMenuItemClear());
            popupMenuLoggingMessages.add(getMenuItemInsertSeparator());
            popupMenuLoggingMessages.add(getMenuItemDismiss());
            popupMenuLoggingMessages.add(getMenuItemDismissAll());
        }
        return popupMenuLoggingMessages;
    }

    /**
     * @return the menu item "clear"
     */
    public JMenuItem getMenuItemClear() {
        if (menuItemClear == null) {
            // Every call returns this one instance, so a listener added twice will fire twice per
            // click.
            menuItemClear = new JMenuItem("clear");
        }
        return menuItemClear;
    }

    /**
     * @return the menu item "dismiss"
     */
    public JMenuItem getMenuItemDismiss() {
        if (menuItemDismiss == null) {
            menuItemDismiss = new JMenuItem("dismiss");
        }
        return menuItemDismiss;
    }

    /**
     * @return the menu item "insert separator"
     */
    public JMenuItem getMenuItemInsertSeparator() {
        if (menuItemInsertSeparator == null) {
            menuItemInsertSeparator = new JMenuItem("insert separator");
        }
        return menuItemInsertSeparator;
    }

    /**
     * @return the menu item "dismiss all"
     */
    public JMenuItem getMenuItemDismissAll() {
        if (menuItemDismissAll == null) {
            menuItemDismissAll = new JMenuItem("dismiss all");
        }
        return menuItemDismissAll;
    }
}
