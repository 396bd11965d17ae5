package de.dfki.util.logging.jlist;

import de.dfki.util.async.BlockingQueue;
import de.dfki.util.config.Config;
import de.dfki.util.logging.LoggingConsoleFormatter;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This is a logging handler that writes messages into various tabs of the
 * Logging Console.
 */

public class LoggingConsoleHandler extends Handler
{
    /**
     * Prefix for the Config keys, for example "LoggingConsole.Title".
     */
    public final static String MODULE_NAME = "LoggingConsole";

    public static final String DEFAULT_TITLE = "  Logging Console  ";
    public static final int DEFAULT_WIDTH = 800;
    public static final int DEFAULT_HEIGHT = 400;

    public static class Property extends Config.Property {
        public final static Property TITLE = new Property("Title", "title of the logging console");
        public final static Property WIDTH = new Property("Width", "width of the console");
        public final static Property HEIGHT = new Property("Height", "height of the console");
        public final static Property TOP_LEFT_X = new Property("TopLeftX", "x coord of frame");
        public final static Property TOP_LEFT_Y = new Property("TopLeftY", "y coord of frame");
        public final static Property ICONIFIED = new Property("Iconified", "open iconified logging console");
        /**
         * Multi-valued: several logger roots, separated by "|".
         */
        public final static Property GATHER_LOGGERS = new Property("GatherLoggers",
                "Display loggers with the given root in one tab (| separated list)", true);

        public Property(String path, String descr) {
            super(path, descr);
        }

        public Property(String path, String descr, boolean multival) {
            super(path, descr, multival);
        }
        
        /**
         * Prefixes the id, for example TITLE.inModule("LoggingConsole") gives
         * "LoggingConsole.Title"; the description and multi-value flag are kept.
         */
        public Property inModule(String moduleName) {
            return new Property(moduleName+"."+getId(), getDescription(), isMultiValued());
        }
    }


    /**
     * This is the inner class where the actual output happens.
     */

    public static class TabContainer {

        /**
         * One tab per tab name, holding its message pane, popup actions, icon and stored
         * positions.
         */
        public class Tab extends LoggingMessageContainer {

            private String mTabName;
	    LinkedList/*int*/ mStoredPositions;
            private ImageIcon mIcon;

            public Tab(String tabName) {
                mTabName = tabName;
                mStoredPositions = new LinkedList/*int*/();
                // New tabs start with the normal icon, never null.
                mIcon = LoggingConsole.NORMAL_ICON;
                // initialize a simple menu at the text display :
                getTextPaneLoggingMessages().addMouseListener(new TabPopupTrigger(this));

                // set up the action listeners of the popup menu items of the
                // text-pane.
                getMenuItemClear().addActionListener(new TabClearAction(this));

                getMenuItemDismiss().addActionListener(new TabDismissAction(this));

                getMenuItemInsertSeparator().addActionListener(new TabSeparatorAction(this));

                getMenuItemDismissAll().addActionListener(new TabDismissAllAction(this));
            }

            public String toString() {
                return mTabName;
            }

            public String getName() {
                return mTabName;
            }

            public JTextPane getTextPane() {
                return getTextPaneLoggingMessages();
            }


            /**
             * Removes this tab from the GUI and removes the mapping
             * between tab name and tab panel from the tab-container.
             */

            public void removeTab() {
                TabContainer.this.removeTab(this);
            }

            /**
             * Delegates to the GUI-Thread the removal of the contents of this
             * tab.
             */

            public void clearTab() {
                // Runs later on the GUI thread, so the tab may still show its text when this
                // returns.
                SwingUtilities.invokeLater(new TabClearing(this));
            }


            /**
             * Hands the storing of the current position to the GUI-Thread.
             * See {@link #resumeStoredPosition()}.
             */

            public void storeCurrentPosition() {
                SwingUtilities.invokeLater(new TabPositionStoring(this));
            }


            /**
             * Resumes the position stored by {@link #storeCurrentPosition()}
             * on the GUI-Thread. Does nothing if there was no position stored.
             */

            public void resumeStoredPosition() {
                if (mStoredPositions.isEmpty())
                    return;

                SwingUtilities.invokeLater(new TabPositionResuming(this));
            }


            /**
             * Sets the ImageIcon to the specified value without forcing it.
             */

            public void setIcon(ImageIcon icon) {
                setIcon(icon, false);
            }


            /**
             * Sets the ImageIcon to the specified value, if either force is
             * 'true' or no icon has been assigned for this tab before.
             * An error icon is never replaced.
             */

            public void setIcon(ImageIcon icon, boolean force) {
                // The checks run in order: an unforced call gives way to an existing icon, the
                // same icon does nothing, and an error icon is never replaced, even when forced.
                if (getIcon() != null && !force)
                    return;
                if (icon == getIcon())
                    return; //nothing to do, no update.
                //do not change to WARNING if there is already an error
                if (getIcon() == LoggingConsole.ERROR_ICON)
                    return;

                mIcon = icon;

                // Setting the tab again at its own index and firing a change makes the list redraw
                // it with the new icon.
                int index = getTabListModel().indexOf(this);
                getTabListModel().set(index, this);
                getTabListModel().fireContentsChanged(this, index);
                //now to be sure that the tab is visible and the selected one.
                TabContainer.this.setSelectedTab(this);
            }

            public ImageIcon getIcon() {
                return mIcon;
            }

            /**
             * Clears the list of stored positions.
             */

            public void clearPosition() {
                // Drops all stored positions by swapping in a new list.
                mStoredPositions = new LinkedList/*int*/();
            }


            /**
             * Appends a visible separator onto the text buffer.
             */

            public void insertSeparator() {
                println(Color.black, "\n -------------------------------\n\n");
            }

            /**
             * Resets the icon of this tab to the normal icon.
             */

            public void removeIcon() {
                // Unlike setIcon, this also replaces an error icon and does not select the tab.
                mIcon = LoggingConsole.NORMAL_ICON;
                int index = getTabListModel().indexOf(this);
                // notify the tabList about the change.
                getTabListModel().fireContentsChanged(this, index);
            }

            /**
             * Removes all known tabs, i.e. clears the tablist and the
             * text-message-display.
             */

            public void removeAllTabs() {
                TabContainer.this.removeAllTabs();
            }

            /**
             * Writes color coded message to the given JTextPane.
             * This implementation provides a mechanism that computes the
             * length of the Document and therefore is somewhat inefficient ...
             *
             * @param color The color code the message with
             *
             * @param message The text of the message
             */

            public synchronized void println(Color color, String message) {
                // Synchronized on the tab, so concurrent writes to one tab do not interleave. A
                // failed insert is printed to stderr and the message is lost.
                try {
                    SimpleAttributeSet attr = new SimpleAttributeSet();
                    StyleConstants.setForeground(attr, color);

                    // append at the end of the document.
                    int pos = getTextPane().getDocument().getLength();
                    getTextPane().getDocument().insertString(pos,
                            message, attr);
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
            }
        }

        /**
         * Keyed by tab name. The list model holds the same tabs, kept sorted by name through
         * addTab.
         */
        private Map/*<String, Tab>*/ mTabs;
        private final LoggingTabList mTabList;
        private final LoggingTabList.Model mTabListModel;
        private final LoggingConsole mLocalLoggingConsole;

        /**
         * This constructor creates a new instance of the TabContainer. It
         * utilizes the LoggingConsole to get the necessary components for
         * working.
         */

        public TabContainer(LoggingConsole console) {
            // Wires the list's popup menu items, selection and mouse handling to this container.
            mLocalLoggingConsole = console;
            mTabs = new TreeMap/*<String, Tab>*/();
            mTabList = console.getListLoggingTabs();
            mTabListModel = mTabList.getTabListModel();

            // listeners for the list and its popup menu.
            getTabList().getMenuItemDismiss().addActionListener(
                    new TabListDismissAction(this));

            getTabList().getMenuItemClear().addActionListener(
                    new TabListClearAction(this));

            getTabList().getMenuItemInsertSeparator().addActionListener(
                    new TabListSeparatorAction(this));

            getTabList().getMenuItemDismissAll().addActionListener(
                    new TabListDismissAllAction(this));

            getTabList().addListSelectionListener(
                    new TabListSelectionHandler(this));

            getTabList().addMouseListener(
                    new TabListPopupTrigger(this));
        }

        protected LoggingTabList getTabList() {
            return mTabList;
        }

        protected LoggingTabList.Model getTabListModel() {
            return mTabListModel;
        }

        /**
         * adds and displays a new TabTextPane
         *
         * @param t A tab with the name
         */

        public void addTab(Tab t) {
            // Precondition: no tab with this name exists yet; displayMessage checks this first.
            mTabs.put(t.getName(), t);
            // add tab sorted by compareTo

            int index = 0;
            // Linear scan for the sorted position. For example, adding "b" to "a","c" inserts at
            // index 1; an equal name goes before the existing one.
            while ((index < mTabListModel.size()) &&
                    (t.getName().compareTo(((Tab)mTabListModel.getElementAt(index)).getName()) > 0))
                index++;

            getTabListModel().add(index, t);
        }

        /**
         * retrieves a Tab component with the given name
         *
         * @param tabName The tab's name
         */

        public Tab getTabForName(String tabName) {
            // TreeMap with natural ordering throws on a null key, so null is answered here.
            if (tabName == null)
                return null;

            return (Tab) mTabs.get(tabName);
        }


        /**
         * Sets the selected TabTextPane to the one with the given tabbedPanel
         *
         * @param t The panel of the tab
         */

        public void setSelectedTab(Tab t) {
            int index = getTabListModel().indexOf(t);
            getTabList().setSelectedIndex(index);
            getTabList().ensureIndexIsVisible(index);
        }

        /**
         * @return the tab selected in the tab list, or null
         */

        Tab getSelectedTab() {
            // Assumes the list model holds only Tab objects.
            return (Tab) getTabList().getSelectedValue();
        }

        /**
         * Removes a Tab from this class and also cleans up the internal
         * model of the list.
         *
         * @param tab the TabTextPane to be removed
         */

        public void removeTab(Tab tab) {
            if (tab == null)
                return;

            // first remove the mapping of the tab
            mTabs.remove(tab.getName());

            LoggingTabList.Model model = getTabListModel();
            // The index is taken before removal so the next tab, which slides into the slot, gets
            // selected. Removing the last of 3 tabs (index 2) clamps the index to 1.
            int index = model.indexOf(tab);
            model.removeElement(tab);

            // keep the index inside the list ...
            if (index >= model.size())
                index = model.size() - 1;

            // if we got an empty tab list, clear the text-display ...
            if (model.size() == 0) {
                // With no tabs left, a blank pane is shown and nothing is selected.
                clearMessageScreen();
                return;
            }

            // now display the new selected tab ...
            Tab t = (Tab)model.get(index);
            // invokes update for the lower panel in valueChanged ...
            setSelectedTab(t);
        }

        public void removeAllTabs() {
            getTabListModel().clear();
            mTabs.clear();
            clearMessageScreen();
        }

        public void clearMessageScreen() {
            JPanel panel = getLoggingConsole().getPanelLoggingDisplay();

            // Replaces whatever pane is shown with an empty one; revalidate lays the panel out
            // again.
            panel.removeAll();
            panel.add(new JTextPane());
            panel.revalidate();
        }

        protected LoggingConsole getLoggingConsole() {
            return mLocalLoggingConsole;
        }
    }

    private static final Logger mLog = Logger.getLogger(LoggingConsoleHandler.class.getName());
    /**
     * the log()-method returns a static logger-instance. It can be used
     * for debugging and writing error-messages to the default logger.
     * @return the default-logger used for logging at the LoggingConsoleHandler
     */
    public static Logger log() {
        return mLog;
    }

    // various instance variables and proxy objects used within this class.
    private static LogManager mLogManager = LogManager.getLogManager();
    /**
     * Lazily created by getLoggingConsole; deactivate sets it back to null on the GUI thread.
     */
    static LoggingConsole mLoggingConsole = null;
    /**
     * Replaced each time a new console frame is created; displayMessage expects it to be set.
     */
    private static TabContainer mTabContainer;

    private static Formatter DEFAULT_FORMATTER = new LoggingConsoleFormatter();

    /**
     * Maps a logger name or gathered root to the tab name shown; reset() replaces it.
     */
    private static Map mLoggerDisplayNameMappings = new TreeMap (); // mapping of logger name to a more suitable displayName
    /**
     * Copy-on-write, so getTabName can iterate on any logging thread while gatherLoggers adds
     * roots, without ConcurrentModificationException.
     */
    private static Collection mDisplayRoots = new CopyOnWriteArrayList (); // list of strings, which name a display node, children will be displayed at root elements position
    private static Map mColorMapping;

    /**
     * publish() only enqueues; PublishingThread dequeues and posts each entry to the GUI thread,
     * so logging threads never touch Swing.
     */
    private static BlockingQueue mLogRecordQueue;
    private static Thread mPublishingThread;

    private static Config.ChangeListener mConfigChangeListener;

    /**
     * While true, Config change notifications do not re-read the console properties.
     */
    private static boolean mIgnoreConfigChanges = false;

    private static LoggingConsoleHandler mInstance = null;

    /**
     * Once true, the Iconified property no longer overrides mIsIconified.
     */
    public static boolean mIconifiedAlteredManually = false;

    // variables that hold the value, how the logging console
    // is presented after its creation.
    private static int mHeight = DEFAULT_HEIGHT;
    private static int mWidth = DEFAULT_WIDTH;
    private static boolean mIsIconified = false;
    private static int mXPos = 0;
    private static int mYPos = 0;
    private static String mTitle = DEFAULT_TITLE;

    // A mapping of Levels to Colors, shared among all logging console handlers.

    static {
        // Levels without an entry, such as INFO and CONFIG, are shown in black by
        // getColorForLevel.
        mColorMapping = new HashMap/*<Level, Color>*/ ();
        mColorMapping.put(Level.WARNING, new Color(255, 140, 30));
        mColorMapping.put(Level.SEVERE, new Color(220, 0, 0));
        mColorMapping.put(Level.FINE, new Color(100, 100, 100));
        mColorMapping.put(Level.FINER, new Color(100, 100, 100));
        mColorMapping.put(Level.FINEST, new Color(100, 100, 100));

        mLogRecordQueue = new BlockingQueue();
        // Created here but started by the handler constructor.
        mPublishingThread = new PublishingThread();
        // don't wait for this thread to end just because it was not properly
        // de-activated
        mPublishingThread.setDaemon(true);
    }

    /**
     * The formatted message and routing data of one record, fixed at logging time.
     */
    private static class PublishingEntry {

        String tabName;
        Level logLevel;
        String message;
    }

    private static class PublishingThread extends Thread {

        public void run() {
            try {
                // Stops when interrupted. Any exception, including one from dequeue, is printed
                // and ends the thread.
                while (!isInterrupted()) {
                    final PublishingEntry entry =
                            (PublishingEntry) mLogRecordQueue.dequeue();
                    // displayMessage changes Swing components, so it runs on the GUI thread.
                    // invokeLater keeps the entries in queue order.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            displayMessage(entry.tabName, entry.logLevel, entry.message);
                        }
                    });
                }
            } catch (Exception e) {
                System.err.println(e);
            }
        }
    }


    public static boolean doesIgnoreConfigChanges() {
        return mIgnoreConfigChanges;
    }

    public static void ignoreConfigChanges(boolean ignoreit) {
        mIgnoreConfigChanges = ignoreit;
    }

    /**
     * @param loggerName The name of the logger from which the logging
     *      messages should be used for the display tab
     * @param displayName The displayed name of the logging tab
     */

    public static void setLoggerDisplayName(String loggerName, String displayName) {
        // Looked up by exact logger name, or by gathered root.
        mLoggerDisplayNameMappings.put(loggerName, displayName);
    }

    /**
     * Duplicates are ignored. getTabName checks roots in insertion order and the first plain
     * string prefix wins. With roots "a.b" then "a", logger "a.b.c" goes to "a.b"; in the reverse
     * order it goes to "a". Root "foo" also catches "foobar".
     */
    public static void gatherLoggers(String loggerNameRoot) {
        if (mDisplayRoots.contains(loggerNameRoot)) {
            return;
        }

        mDisplayRoots.add(loggerNameRoot);
    }

    public static void gatherLoggersInto(String loggerNameRoot, String displayName) {
        gatherLoggers(loggerNameRoot);
        setLoggerDisplayName(loggerNameRoot, displayName);
    }

    /**
     * Existing tabs stay; only later records use the new, empty mappings.
     */
    public static void reset() {
        mDisplayRoots = new CopyOnWriteArrayList ();
        mLoggerDisplayNameMappings = new TreeMap ();
    }

    /**
     * The frame is shown at once. The close button does nothing, so only deactivate() removes it.
     */
    public static JFrame getLoggingConsole() {
        // this method makes sure, the singleton is instantiated.
        if (mLoggingConsole == null) {
            mLoggingConsole = new LoggingConsole();
            mTabContainer = new TabContainer(mLoggingConsole);
            mLoggingConsole.setVisible(true);
            mLoggingConsole.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

            // The updating flag stops notifications raised while properties are re-read from
            // starting another re-read.
            mConfigChangeListener = new Config.ChangeListener() {
                public void hasChanged() {
                    boolean todo = !isUpdating() && !doesIgnoreConfigChanges();

                    if (!todo)
                        return;

                    setIsUpdating(true);
                    readConsoleProperties();
                    setIsUpdating(false);
                }
            };

            Config.cfg().addChangeListener(mConfigChangeListener);

            // now register a listener for changes of the window state.
            mLoggingConsole.addWindowStateListener(new WindowStateListener() {
                public void windowStateChanged(final WindowEvent e) {
                    // Skips changes caused by a config update while config changes are ignored.
                    if (isUpdating() && doesIgnoreConfigChanges()) {
                        return;
                    }

                    if (!isUpdating()) {
                        ignoreConfigChanges(true);
                    }

                    try {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                mLoggingConsole.setVisible(true);
                                mLoggingConsole.getListLoggingTabs().revalidate();
                                mLoggingConsole.getPanelLoggingDisplay().revalidate();
                            }
                        });
                    } catch (Exception x) {
                        x.printStackTrace(System.err);
                    }
                }
            });
        }

        return mLoggingConsole;
    }

    /**
     * method to return a Color representation of a given level. Not all levels
     * are defined in the static color-map, so return the default-color 'black'
     * if no other value has been found in the map.
     * @param l the level
     * @return the mapped color or 'black' if no color has been mapped.
     */
    private static Color getColorForLevel(Level l) {
        Color c = (Color) mColorMapping.get(l);
        if (c == null)
            c = Color.BLACK;
        return c;
    }

    public LoggingConsoleHandler() {
//      The setup touches the GUI, so it is done on the GUI-thread.

        try {
            // Blocks until setup is done on the GUI thread. invokeAndWait throws an Error if
            // called from that thread, so the handler must not be created there.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    readConsoleProperties();
                    getLoggingConsole(); // creates the logging console

                    // Filter and formatter come from LogManager properties named after this class;
                    // a missing or bad class name gives the defaults.
                    setFilter(getFilterProperty(
                            LoggingConsoleHandler.class.getName(),
                            null));

                    setFormatter(getFormatterProperty(
                            LoggingConsoleHandler.class.getName(),
                            DEFAULT_FORMATTER));

                    // make sure this thread is running.
                    mPublishingThread.start();
                }
            });
        } catch (Exception x) {
            x.printStackTrace();
        }

        // Set even if the setup above failed.
        mInstance = this;
    }

    /**
     * Returns the LoggingConsoleHandler-instance for the current JVM.
     * There is only one handler instance per JVM, which is fully
     * reentrant.
     */

    public static LoggingConsoleHandler getInstance() {
        // deactivate() clears mInstance, so the next call builds a new handler.
        if (mInstance == null) {
            return new LoggingConsoleHandler();
        }
        return mInstance;
    }

    /**
     * Returns an instance of the filter for this logging handler.
     * This is retrieved by the log handler class name's filter property,
     * i.e. the class name's ".filter" property is being inspected.
     *
     * @param name the name of the property
     * @param defaultValue the default being used if either the property
     *        is not found or there has been an error during the filter
     *        creation.
     *
     * @return the filter for the logging console handler, or the
     *         defaultValue.
     */

    static Filter getFilterProperty(String name, Filter defaultValue) {
        // The property name is this class name plus ".filter"; the value must name a class with a
        // public no-argument constructor. Any failure is printed and the default used.
        String val = mLogManager.getProperty(name + ".filter");

        try {
            if (val == null) {
                return defaultValue;
            }

            Class clz = LoggingConsoleHandler.class.getClassLoader().
                    loadClass(val);

            return (Filter) clz.newInstance();
        } catch (Exception ex) {
            // We got a bad filter name. Dump to stderr ...
            System.err.println("Error while creating log filter: " + ex);
            return defaultValue;
        }
    }

    /**
     * Returns an instance of the formatter for this logging handler.
     * This is retrieved by the log handler class name's formatter
     * property, i.e. the class name's ".formatter" property is
     * being inspected.
     *
     * @param name the name of the property
     * @param defaultValue the default being used if either the property
     *        is not found or there has been an error during the formatter
     *        creation.
     *
     * @return the formatter of the logging console handler, or the
     *         defaultValue.
     */

    static Formatter getFormatterProperty(String name, Formatter defaultValue)
    {
        // Same lookup with ".formatter"; unlike the filter, a failure here falls back silently.
        String val = mLogManager.getProperty(name + ".formatter");

        try {
            if (val == null) {
                return defaultValue;
            }

            Class clz = LoggingConsoleHandler.class.getClassLoader().
                    loadClass(val);

            return (Formatter) clz.newInstance();
        } catch (Exception ex){
            // corresponding classname can not be retrieved - use the default.
            return defaultValue;
        }
    }


    /**
     * Static and synchronized, so concurrent re-reads run one at a time, holding the same lock as
     * displayMessage.
     */
    public static synchronized void readConsoleProperties() {
        // copy all the properties needed for the logging console out of the
        // logging properties and write them into the Config as default
        // values.

        copyPropertiesFromLogManager();

        // load properties of the debug console module ...
        readConsoleProperties("DebugConsole");
        // overwrite them by the local module name ... 
        readConsoleProperties(MODULE_NAME);
        // and finally create the logging console on the basis of these
        // properties ...
        configureLoggingConsoleFrame();
    }

    private static synchronized void copyPropertiesFromLogManager() {
        Config cfg = Config.cfg();

        String handlerClassName = LoggingConsoleHandler.class.getName();

        // For example, the LogManager key ending in "LoggingConsoleHandler.Title" seeds the
        // default for "LoggingConsole.Title".
        cfg.fillInDefaultPropertyValue(Property.TITLE.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.TITLE.inModule(handlerClassName).getId()));
        cfg.fillInDefaultPropertyValue(Property.HEIGHT.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.HEIGHT.inModule(handlerClassName).getId()));
        cfg.fillInDefaultPropertyValue(Property.WIDTH.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.WIDTH.inModule(handlerClassName).getId()));
        cfg.fillInDefaultPropertyValue(Property.TOP_LEFT_X.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.TOP_LEFT_X.inModule(handlerClassName).getId()));
        cfg.fillInDefaultPropertyValue(Property.TOP_LEFT_Y.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.TOP_LEFT_Y.inModule(handlerClassName).getId()));
        cfg.fillInDefaultPropertyValue(Property.ICONIFIED.inModule(MODULE_NAME),
                mLogManager.getProperty(Property.ICONIFIED.inModule(handlerClassName).getId()));

        // A failure here is reported, but the properties copied above stay.
        try {
            // copy value only if the getProperties methods does not fail.
            cfg.fillInDefaultPropertyValues(Property.GATHER_LOGGERS.inModule(MODULE_NAME),
                    Property.valueToArray(mLogManager.getProperty(
                    Property.GATHER_LOGGERS.inModule(handlerClassName).getId())));
        } catch (Exception e) {
            System.err.println("Error while reading property '" +
                    Property.GATHER_LOGGERS.getId() + "': " + e);
        }
    }

    public static void readConsoleProperties(String moduleName) {
        Config cfg = Config.cfg();

        // A value replaces the current one only when present. One unparsable number, for example
        // Height "abc", ends the try and skips the remaining properties of this module.
        try {
            String par = cfg.getPropertyValue(moduleName, Property.TITLE);
            if (par != null)
                mTitle = par;

            par = cfg.getPropertyValue(moduleName, Property.HEIGHT);
            if (par != null)
                mHeight = Integer.parseInt(par);

            par = cfg.getPropertyValue(moduleName, Property.WIDTH);
            if (par != null)
                mWidth = Integer.parseInt(par);

            // The user's manual iconify choice wins over the configured value.
            if (!mIconifiedAlteredManually) {
                par = cfg.getPropertyValue(moduleName, Property.ICONIFIED);
                if (par != null)
                    mIsIconified = par.equalsIgnoreCase("true");
            }

            par = cfg.getPropertyValue(moduleName, Property.TOP_LEFT_X);
            if (par != null)
                mXPos = Integer.parseInt(par);

            par = cfg.getPropertyValue(moduleName, Property.TOP_LEFT_Y);
            if (par != null)
                mYPos = Integer.parseInt(par);

            // Roots are only added here; duplicates are skipped by gatherLoggers.
            String[] pars = cfg.getPropertyValues(moduleName, Property.GATHER_LOGGERS);
            if (pars != null) {
                for (int i=0; i<pars.length; i++) {
                    String displayRoot = pars[i];
                    gatherLoggers(displayRoot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    private static synchronized void configureLoggingConsoleFrame() {
        final JFrame consoleFrame = getLoggingConsole();
        // Runs later on the GUI thread and reads the static fields then, not when scheduled.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        consoleFrame.setTitle(mTitle);
                        consoleFrame.setSize(mWidth, mHeight);
                        if (mIsIconified) {
                            consoleFrame.setExtendedState(JFrame.ICONIFIED);
                        } else {
                            consoleFrame.setExtendedState(JFrame.NORMAL);
                        }
                        consoleFrame.setLocation(mXPos, mYPos);
                        consoleFrame.validate();
                    }
                });
    }

    public static void deactivate() {
        // Cleared first so getInstance builds a new handler afterwards.
        mInstance = null;

        if (mLoggingConsole != null) {
            // The frame is disposed later on the GUI thread; until then getLoggingConsole still
            // returns the old frame.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mLoggingConsole.setVisible(false);
                    mLoggingConsole.dispose();
                    mLoggingConsole = null;
                }
            });
        }

        if (mConfigChangeListener != null) {
            Config.cfg().removeChangeListener(mConfigChangeListener);
            mConfigChangeListener = null; // allow GC
        }

        // stop the publishing thread and prepare a new one ...
        mPublishingThread.interrupt();
        // A Thread cannot be started twice, so a fresh daemon thread is prepared for the next
        // constructor to start.
        mPublishingThread = new PublishingThread();
        mPublishingThread.setDaemon(true);
    }

    public static boolean isUpdating() {
        return mIsUpdating;
    }

    public static void setIsUpdating(boolean mIsUpdating) {
        LoggingConsoleHandler.mIsUpdating = mIsUpdating;
    }
    private static boolean mIsUpdating;

    public void close() throws SecurityException {
        // Shuts down the console shared by all handlers, not just this one.
        deactivate();
    }

    public void flush() {
        // nothing to do and this should not be synchronized ...
    }


    /**
     * Enqueues a LogRecord to be published asynchronously.
     *
     * @param record the record to publish
     */
    public synchronized void publish(LogRecord record) {
        Filter filter = getFilter();

        // Synchronized on this handler; the filter is checked before any formatting.
        if (filter != null && !filter.isLoggable(record))
            return;

        // process
        // records of anonymous loggers go to the root logger's tab
        String loggerName = record.getLoggerName() == null ? "" : record.getLoggerName();
        // Formatted on the logging thread, so the text reflects the record when it was logged.
        String message = getFormatter().format(record);

        String tabName = getTabName(loggerName);

        // create publishing entry for queue.
        PublishingEntry e = new PublishingEntry();
        e.tabName = tabName;
        e.logLevel = record.getLevel();
        e.message = message;

        // Returns at once; the message appears later on the GUI thread.
        mLogRecordQueue.enqueue(e);
    }

    protected String getTabName(String loggerName) {
        for (Iterator i = mDisplayRoots.iterator(); i.hasNext(); ) {
            String root = (String) i.next();
            if (loggerName.startsWith(root)) {
                loggerName = root;
                break;
            }
        }

        // Without a mapping, the logger name or matched root is the tab name.
        String displayName = getLoggerDisplayName(loggerName);
        return displayName;
    }

    protected String getLoggerDisplayName(String loggerName) {
        String displayName = (String) mLoggerDisplayNameMappings.get(loggerName);
        if (displayName == null) {
            displayName = loggerName;
        }

        return displayName;
    }


    /**
     * Displays the message on the logging console.
     */

    static synchronized void displayMessage (String tabName, Level logLevel,
                                             String message)
    {
        // Tabs are created on the first message for their name and inserted in sorted position.
        TabContainer.Tab tab = mTabContainer.getTabForName(tabName);
        if (tab == null) {
            tab = mTabContainer.new Tab(tabName);
            // add tab sorted by compareTo
            mTabContainer.addTab(tab);
        }

        // Only SEVERE and WARNING mark the tab and store a position; other levels just append
        // text.
        if (logLevel == Level.SEVERE) {
            tab.setIcon(LoggingConsole.ERROR_ICON, true);
            tab.storeCurrentPosition();
        }

        if (logLevel == Level.WARNING) {
            tab.setIcon(LoggingConsole.WARNING_ICON, true);
            tab.storeCurrentPosition();
        }

        tab.println(
                getColorForLevel(logLevel),
                message + "\n");
    }
}
