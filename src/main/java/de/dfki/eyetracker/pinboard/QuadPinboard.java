/*
 * Shows up to four panels in one window, laid out as a two-by-two grid of bordered quadrants.
 * Adding places a panel into the first empty quadrant and records in map which quadrant holds it;
 * removing empties quadrants so they can be reused. A double click on a quadrant reaches
 * togglePanelMaximize, which hides the other three or shows all four again, and switches scroll
 * panes between the static shared scroll models and a separate maximized copy.
 */
package de.dfki.eyetracker.pinboard;

import de.dfki.eyetracker.gui.MainSideBar;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Pinboard Frame that splits its content pane into four sub-panels.
 * 
 * 
 */
public class QuadPinboard extends JFrame implements Pinboard {
  
  /** Default logger */
  public static final Logger log = Logger.getLogger(QuadPinboard.class.getName());
  
  /** The session manager instance*/
  protected TrackingSessionManager manager = null;
  
  private JPanel jContentPane = null;
  private JPanel jPanel1 = null;
  private JPanel jPanel2 = null;
  private JPanel jPanel3 = null;
  private JPanel jPanel4 = null;
  
  /** identifier variable for the maximize panel state*/
  protected boolean panelMaximized = false;

  /** the synchronized scroll bar vertical */
	protected static BoundedRangeModel modelV = null;
	/** the synchronized scroll bar horizontal */
	protected static BoundedRangeModel modelH = null;
	/** the synchronized maximized scroll bar vertical */
	protected static BoundedRangeModel modelMaxV = null;
	/** the synchronized maximized scroll bar horizontal */
	protected static BoundedRangeModel modelMaxH = null;
	
	/** Mapping of panels to selected parents */
	Map<JPanel, JPanel> map = null;

  /**
   * This is the default constructor
   */
  public QuadPinboard() {
    super();
    // initialize runs first so the four quadrants exist before any panel is added; manager must be
    // set before addPanel calls updateTitle.
    initialize();
    manager = TrackingSessionManager.getInstance();
    map = new HashMap<JPanel, JPanel>();
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#addPanel(javax.swing.JPanel, java.lang.String)
   */
  @Override
  public boolean addPanel(JPanel flyer, String name) {
    JPanel nextFree = nextFreePanel();
    // The free-quadrant test comes first, so when all four are full a repeated flyer is logged as
    // no free panels.
    if ((nextFree == null) || (map.containsKey(flyer))) {
      if (nextFree == null) {
        log.fine("no free panels available");
      } else {
        log.fine("flyer already added to pinboard");
      }
      return false;
    }
    log.fine("adding flyer to pinboard");
    nextFree.add(flyer);
    // The name goes on the quadrant because togglePanelMaximize later reads the title text from
    // the quadrant it is given.
    nextFree.setName(name);
    nextFree.validate();
    
    map.put(flyer, nextFree);
    setVisible(true);
    // The title uses the flyer's own component name, not the name argument; in the normal state
    // only the session name is shown.
    updateTitle(flyer.getName());
    return true;
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#addScrollPanel(javax.swing.JPanel, java.lang.String)
   */
  @Override
  public boolean addScrollPanel(JPanel flyer, String name) {
    JPanel nextFree = nextFreePanel();
    if ((nextFree == null) || (map.containsKey(flyer))) {
      if (nextFree == null) {
        log.fine("no free panels available");
      } else {
        log.fine("flyer already added to pinboard");
      }
      return false;
    }
    log.fine("adding synchornized scrollable flyer to pinboard");
    // The SyncScrollPane constructor takes its scroll-bar models from
    // EyeTracker2Java.getPinboard(); when that is this board, the first pane's models become
    // modelV and modelH and later panes share them, so they scroll together.
    SyncScrollPane ssp = new SyncScrollPane();
    ssp.setViewportView(flyer);
    nextFree.add(ssp);
    nextFree.setName(name);
    nextFree.validate();
    
    map.put(flyer, nextFree);
    setVisible(true);
    updateTitle(flyer.getName());
    return true;
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#removePanel(javax.swing.JPanel)
   */
  @Override
  public void removePanel(JPanel flyer) {
    if (map.containsKey(flyer)) {
      JPanel p = map.remove(flyer);
      // removeAll leaves the quadrant with no components, which nextFreePanel treats as free; the
      // quadrant's name is left as it was.
      p.removeAll();
      p.validate();
    }
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#clearAllPanels()
   */
  @Override
  public void clearAllPanels() {
    // Quadrants are emptied inside the loop and the map is cleared only afterwards, since removing
    // entries during keySet iteration would throw ConcurrentModificationException.
    for (JPanel flyer : map.keySet()) {
      JPanel panel = map.get(flyer);
      panel.removeAll();
      panel.setName("");
      panel.validate();
    }
    map.clear();
    // Dropping the shared models lets the next scroll pane seed fresh ones; modelMaxH and
    // modelMaxV are kept.
    modelH = null;
    modelV = null;
    // The frame stays hidden until the next successful add calls setVisible(true); panelMaximized
    // is not reset here.
    setVisible(false);
  }
  
  public void updateTitle(String panelName) {
    // get name of current tracking session
    TrackingSession session = manager.getSession();
    // Example: maximized with panel name Gaze and session S1 gives Pinboard - Gaze - S1; otherwise
    // just Pinboard - S1.
    if (panelMaximized) {
      this.setTitle("Pinboard - " + panelName + " - " + session.getName());    
    } else {
      this.setTitle("Pinboard - " + session.getName());
    }
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#close()
   */
  @Override
  public void close() {
    dispose();
  }

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(559, 539));
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle bounds = env.getMaximumWindowBounds();
    this.setLocation(bounds.getLocation());
    // Width is the usable desktop width minus MainSideBar.FIXED_WIDTH, leaving a strip of that
    // width free at the right edge; height is the full usable height.
    this.setSize(bounds.width-MainSideBar.FIXED_WIDTH,bounds.height);
    this.setTitle("Pinboard");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
      // Equal weights of 1.0 split extra space evenly, fill BOTH stretches each cell, and 1-pixel
      // insets separate them: panel1 top left, panel2 top right, panel3 bottom left, panel4 bottom
      // right.
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.weighty = 1.0D;
      gridBagConstraints4.insets = new Insets(1, 1, 1, 1);
      gridBagConstraints4.fill = GridBagConstraints.BOTH;
      gridBagConstraints4.gridy = 1;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.weighty = 1.0D;
      gridBagConstraints3.insets = new Insets(1, 1, 1, 1);
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.ipadx = 0;
      gridBagConstraints3.ipady = 0;
      gridBagConstraints3.gridwidth = 1;
      gridBagConstraints3.gridy = 1;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.weighty = 1.0D;
      gridBagConstraints2.insets = new Insets(1, 1, 1, 1);
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.gridy = 0;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.ipadx = 0;
      gridBagConstraints1.gridy = 0;
      jContentPane = new JPanel();
      jContentPane.setLayout(new GridBagLayout());
      jContentPane.add(getJPanel1(), gridBagConstraints1);
      jContentPane.add(getJPanel2(), gridBagConstraints2);
      jContentPane.add(getJPanel3(), gridBagConstraints3);
      jContentPane.add(getJPanel4(), gridBagConstraints4);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			// Clicks on a SyncScrollPane inside are forwarded by its MaximizeMouseAdapter to the
			// nearest ancestor with mouse listeners, which is this quadrant, so double clicks
			// there also toggle.
			jPanel1.addMouseListener(new PanelMouseAdapter(this, jPanel1));
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			jPanel2.addMouseListener(new PanelMouseAdapter(this, jPanel2));
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new BorderLayout());
			jPanel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			jPanel3.addMouseListener(new PanelMouseAdapter(this, jPanel3));
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.setLayout(new BorderLayout());
			jPanel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			jPanel4.addMouseListener(new PanelMouseAdapter(this, jPanel4));
		}
		return jPanel4;
	}
  
  /**
   * Returns the next free panel
   */
  JPanel nextFreePanel() {
    // Quadrants are tried in order 1 to 4; null means all four already hold a component.
    if (jPanel1.getComponentCount() == 0) return jPanel1;
    if (jPanel2.getComponentCount() == 0) return jPanel2;
    if (jPanel3.getComponentCount() == 0) return jPanel3;
    if (jPanel4.getComponentCount() == 0) return jPanel4;
    return null;
  }
  
  /**
   * Toggle panel maximized
   */
  public void togglePanelMaximize(JPanel panel) {
  	for (Component comp : panel.getComponents()) {
  		// Only scroll panes that are direct children of the quadrant are switched; a plain flyer
  		// from addPanel is left alone.
  		if (comp instanceof SyncScrollPane) {
    		SyncScrollPane ssp = (SyncScrollPane) comp;
    		// Entering the maximized state gives the pane the separate maximized models so it
    		// scrolls on its own; leaving it restores the shared models the other panes still use.
    		ssp.getHorizontalScrollBar().setModel(panelMaximized ? getBoundedRangeModelH(ssp) : getMaximizedBoundedRangeModelH(ssp));
    		ssp.getVerticalScrollBar().setModel(panelMaximized ? getBoundedRangeModelV(ssp) : getMaximizedBoundedRangeModelV(ssp));
  		}
  	}
    // These read the flag before it flips: from the normal state only the given quadrant stays
    // visible, e.g. maximizing jPanel3 hides 1, 2 and 4; from the maximized state all four show.
    jPanel1.setVisible(jPanel1 == panel || panelMaximized);
    jPanel2.setVisible(jPanel2 == panel || panelMaximized);
    jPanel3.setVisible(jPanel3 == panel || panelMaximized);
    jPanel4.setVisible(jPanel4 == panel || panelMaximized);
    panelMaximized = !panelMaximized;
    updateTitle(panel.getName());
  }
  
	public BoundedRangeModel getBoundedRangeModelV(SyncScrollPane ssp) {
		// Adopts the first caller's own vertical model and returns that same object to every later
		// caller; being static, it is shared by all QuadPinboard instances.
		if (modelV == null) {
			modelV = ssp.getVerticalScrollBar().getModel();
		}
		return modelV;
	}
	
	public BoundedRangeModel getBoundedRangeModelH(SyncScrollPane ssp) {
		if (modelH == null) {
			modelH = ssp.getHorizontalScrollBar().getModel();
		}
		return modelH;
	}
	
	public BoundedRangeModel getMaximizedBoundedRangeModelV(SyncScrollPane ssp) {
		// Created once as a new model copying the shared model's current state, e.g. value 120,
		// extent 300, range 0 to 900; later toggles reuse it wherever it was left.
		if (modelMaxV == null) {
			BoundedRangeModel m = getBoundedRangeModelV(ssp);
			modelMaxV = new DefaultBoundedRangeModel(m.getValue(), m.getExtent(), m.getMinimum(), m.getMaximum());
		}
		return modelMaxV;
	}
	
	public BoundedRangeModel getMaximizedBoundedRangeModelH(SyncScrollPane ssp) {
		if (modelMaxH == null) {
			BoundedRangeModel m = getBoundedRangeModelH(ssp);
			modelMaxH = new DefaultBoundedRangeModel(m.getValue(), m.getExtent(), m.getMinimum(), m.getMaximum());
		}
		return modelMaxH;
	}
}
