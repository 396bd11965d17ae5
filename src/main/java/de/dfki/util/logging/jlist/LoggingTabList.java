/*
 * Shows Tab objects from LoggingConsoleHandler.TabContainer as a single-selection list, each drawn
 * with its text and icon. The model subclass lets outside code redraw one row. A lazily built
 * popup menu offers clear, insert separator, dismiss and dismiss all. Nothing here attaches the
 * menu to the list or gives its items actions, so callers have to wire both.
 */
package de.dfki.util.logging.jlist;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

public class LoggingTabList extends JList {

    /**
     * DefaultListModel keeps fireContentsChanged protected, and this subclass opens it for one
     * position at a time.
     */
    public static class Model extends DefaultListModel {
	/**
	 * Makes fireContentsChanged public.
	 */
	public void fireContentsChanged(LoggingConsoleHandler.TabContainer.Tab t, int pos) {
	    // Passing pos as both ends of the range makes listeners redraw only that row. The tab is
	    // reported as the event source.
	    super.fireContentsChanged(t, pos, pos);
	}
    }

    public static class TabCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(JList list,
						      Object value,
						      int index,
						      boolean isSelected,
						      boolean cellHasFocus)
	{
	    // The superclass sets the text from the value's toString and applies the selection
	    // colours. DefaultListCellRenderer is itself a JLabel and returns itself, so the cast
	    // holds.
	    JLabel label = (JLabel) super.getListCellRendererComponent(list,
								       value,
								       index,
								       isSelected,
								       cellHasFocus);
	    // Every element of the model must be a Tab; any other value throws ClassCastException
	    // here.
	    label.setIcon(((LoggingConsoleHandler.TabContainer.Tab) value).getIcon());
	    return label;
	}
    }

    private Model tabListModel = null;
    private JPopupMenu popupMenuTabList = null;
    
    private JMenuItem menuItemClear = null;
    private JMenuItem menuItemDismiss = null;
    private JMenuItem menuItemInsertSeparator = null;
    private TabCellRenderer tabCellRenderer = null;
    private JMenuItem menuItemDismissAll = null;

    /**
     * This is the default constructor
     */
    public LoggingTabList() {
        this.initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The renderer and the model both come from lazy getters, so later calls return these same
        // instances.
        this.setCellRenderer(getTabCellRenderer());
        this.setModel(getTabListModel());
    }

    /**
     * This method initializes tabListModel	
     * 	
     * @return javax.swing.DefaultListModel	
     */
    public Model getTabListModel() {
        if (tabListModel == null) {
            tabListModel = new Model();
        }
        return tabListModel;
    }

   /**
     * This method initializes popupMenuTabList	
     * 	
     * @return javax.swing.JPopupMenu	
     */
    public JPopupMenu getPopupMenuTabList() {
	    // Items are added in this order: clear, insert separator, dismiss, dismiss all. Each
	    // getter returns the same item on every call, so a listener added to an item stays with
	    // the item shown in the menu.
	    if (popupMenuTabList == null) {
	        popupMenuTabList = new JPopupMenu();
	        popupMenuTabList.add(getMenuItemClear());
	        popupMenuTabList.add(getMenuItemInsertSeparator());
	        popupMenuTabList.add(getMenuItemDismiss());
	        popupMenuTabList.add(getMenuItemDismissAll());
	    }
	    return popupMenuTabList;
    }

    /**
     * This method initializes menuItemClear	
     * 	
     * @return javax.swing.JMenuItem	
     */
    public JMenuItem getMenuItemClear() {
	    // The item only gets its label here; no action listener is added in this class.
	    if (menuItemClear == null) {
	        menuItemClear = new JMenuItem();
	        menuItemClear.setText("clear");
	    }
	    return menuItemClear;
    }

    /**
     * This method initializes menuItemDismiss	
     * 	
     * @return javax.swing.JMenuItem	
     */
    public JMenuItem getMenuItemDismiss() {
        if (menuItemDismiss == null) {
            menuItemDismiss = new JMenuItem();
            menuItemDismiss.setText("dismiss");
        }
        return menuItemDismiss;
    }

    /**
     * This method initializes menuItemInsertSeparator	
     * 	
     * @return javax.swing.JMenuItem	
     */
    public JMenuItem getMenuItemInsertSeparator() {
        if (menuItemInsertSeparator == null) {
            menuItemInsertSeparator = new JMenuItem();
            menuItemInsertSeparator.setText("insert separator");
        }
        return menuItemInsertSeparator;
    }

    /**
     * This method initializes tabCellRenderer	
     * 	
     * @return de.dfki.util.logging.jlist.LoggingTabList.TabCellRenderer	
     */
    private TabCellRenderer getTabCellRenderer() {
	    if (tabCellRenderer == null) {
	        tabCellRenderer = new TabCellRenderer();
	    }
	    return tabCellRenderer;
    }

    /**
     * This method initializes menuItemDismissAll	
     * 	
     * @return javax.swing.JMenuItem	
     */
    public JMenuItem getMenuItemDismissAll() {
	    if (menuItemDismissAll == null) {
	        menuItemDismissAll = new JMenuItem();
	        menuItemDismissAll.setText("dismiss all");
	    }
	    return menuItemDismissAll;
    }

}
