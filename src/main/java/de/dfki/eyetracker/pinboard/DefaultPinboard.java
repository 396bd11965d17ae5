/*
 * Shows each added panel in its own separate window, keeping a map from panel to window so a panel
 * is added only once and can later be disposed alone or all together by close. The scroll-model
 * getters return the given pane's own scroll-bar models, so panes here share nothing.
 */
package de.dfki.eyetracker.pinboard;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Default implementation of Pinboard interface.
 * 
 * 
 */
public class DefaultPinboard implements Pinboard {
  
  /** Default logger */
  public static final Logger log = Logger.getLogger(DefaultPinboard.class.getName());
  
  /** List of visible pinboard flyers */
  protected Map<JPanel,JFrame> flyers = new HashMap<JPanel,JFrame>();
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#addPanel(javax.swing.JPanel, java.lang.String)
   */
  @Override
  public boolean addPanel(JPanel flyer, String name) {
    // A panel that is already mapped is refused with false, so no second window is opened for it.
    if (flyers.containsKey(flyer)) {
      return false;
    }
    JFrame frame = new JFrame(name);
    // Closing the window disposes it, but its map entry stays until removePanel or close runs.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.add(flyer);
    flyers.put(flyer, frame);
    frame.setVisible(true);
    return true;
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#addScrollPanel(javax.swing.JPanel, java.lang.String)
   */
  @Override
  public boolean addScrollPanel(JPanel flyer, String name) {
    // No scroll pane is added here; a scroll panel gets the same plain window as addPanel.
    return addPanel(flyer, name);
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#removePanel(javax.swing.JPanel)
   */
  @Override
  public void removePanel(JPanel flyer) {
    Container container = flyers.get(flyer);
    // Also false for an unknown panel, where get returns null, so only the map removal below runs.
    if (container instanceof JFrame) {
      JFrame frame = (JFrame)container;
      frame.remove(flyer);
      frame.dispose();
    }
    flyers.remove(flyer);
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#clearAllPanels()
   */
  @Override
  public void clearAllPanels() {
    close();
  }
  
  /*
   *  (non-Javadoc)
   * @see de.dfki.eyetracker.pinboard.Pinboard#close()
   */
  @Override
  public void close() {
    for (JFrame frame : flyers.values()) {
      frame.dispose();
    }
    flyers.clear();
  }

	@Override
	public BoundedRangeModel getBoundedRangeModelH(SyncScrollPane ssp) {
		return ssp.getHorizontalScrollBar().getModel();
	}

	@Override
	public BoundedRangeModel getBoundedRangeModelV(SyncScrollPane ssp) {
		return ssp.getVerticalScrollBar().getModel();
	}
}
