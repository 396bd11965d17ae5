/*
 * Builds a Swing frame titled "Logging Console" whose content is a split pane. The left side holds
 * a LoggingTabList inside a scroll pane, and the right side holds an empty BorderLayout panel.
 * Each component is made lazily by its getter on first call and cached in a field. initialize
 * reaches every getter through getContentPaneLoggingConsole, so the whole tree exists once the
 * constructor returns.
 */
package de.dfki.util.logging.jlist;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Logging window.<br> 
 * 
 */
public class LoggingConsole extends JFrame {

    /**
     * The icons are loaded from the classpath beside this class when the class is first
     * initialized, before any frame exists.
     */
    public final static ImageIcon ERROR_ICON = new ImageIcon(LoggingConsole.class.getResource("fatalerror_obj.gif"));
    public final static ImageIcon WARNING_ICON = new ImageIcon(LoggingConsole.class.getResource("warning_obj.gif"));
    public final static ImageIcon NORMAL_ICON = new ImageIcon(LoggingConsole.class.getResource("macrodef_obj.gif"));

    private JPanel contentPaneLoggingConsole = null;
    private JSplitPane splitPaneLoggingConsole = null;
    private JScrollPane scrollPanelTabList = null;
    private JPanel panelLoggingDisplay = null;
    private LoggingTabList listLoggingTabs = null;

    /**
    * This is the default constructor.
    */
    public LoggingConsole() {
	this.initialize();
    }

    private void initialize() {
	// The frame is sized to 487x341 directly. The 800x600 preferred size of the content pane only
	// matters if pack is called.
	this.setSize(487, 341);
	this.setContentPane(this.getContentPaneLoggingConsole());
	this.setTitle("Logging Console");	
    }

    /**
     * @return javax.swing.JPanel
     */
    JPanel getContentPaneLoggingConsole() {
        if (contentPaneLoggingConsole == null) {
            BorderLayout borderLayout = new BorderLayout();
            contentPaneLoggingConsole = new JPanel();
            contentPaneLoggingConsole.setLayout(borderLayout);
            contentPaneLoggingConsole.setPreferredSize(new Dimension(800, 600));
            // Building the content pane pulls in the split pane, which in turn builds the tab list
            // and the display panel.
            contentPaneLoggingConsole.add(getSplitPaneLoggingConsole(), BorderLayout.CENTER);
        }
        return contentPaneLoggingConsole;
    }

    /**
     * This method initializes splitPaneLoggingConsole	
     * 	
     * @return javax.swing.JSplitPane	
     */
    private JSplitPane getSplitPaneLoggingConsole() {
        if (splitPaneLoggingConsole == null) {
            splitPaneLoggingConsole = new JSplitPane();
            // The divider sits 300 pixels from the left edge, so the tab list starts wider than
            // the display panel.
            splitPaneLoggingConsole.setDividerLocation(300);
            splitPaneLoggingConsole.setLeftComponent(getScrollPanelTabList());
            splitPaneLoggingConsole.setRightComponent(getPanelLoggingDisplay());
        }
        return splitPaneLoggingConsole;
    }

    /**
     * This method initializes scrollPanelTabList	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getScrollPanelTabList() {
        if (scrollPanelTabList == null) {
            scrollPanelTabList = new JScrollPane();
            scrollPanelTabList.setViewportView(getListLoggingTabs());
        }
        return scrollPanelTabList;
    }

    /**
     * This method initializes panelLoggingDisplay	
     * 	
     * @return javax.swing.JPanel	
     */
    public JPanel getPanelLoggingDisplay() {
        // Nothing in this class adds children to this panel. It is public and uses BorderLayout so
        // that other code can place a view inside it.
        if (panelLoggingDisplay == null) {
            panelLoggingDisplay = new JPanel();
            panelLoggingDisplay.setLayout(new BorderLayout());
        }
        return panelLoggingDisplay;
    }

    /**
     * This method initializes listLoggingTabs	
     * 	
     * @return LoggingTabList	
     */
    LoggingTabList getListLoggingTabs() {
        // Package-private, so code in this package can reach the list and its model through the
        // frame.
        if (listLoggingTabs == null) {
            listLoggingTabs = new LoggingTabList();
        }
        return listLoggingTabs;
    }
}
