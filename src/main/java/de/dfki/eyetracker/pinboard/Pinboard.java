package de.dfki.eyetracker.pinboard;

import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;

/**
 * Pinboard interface
 * 
 * 
 */
public interface Pinboard {
  
  /**
   * Adds a new JPanel into the Pinboard's panels
   * @param flyer The JPanel to be added to the Pinboard's panels
   * @param name 
   * @return true iff flyer was sucessfully added to the Pinboard
   */
  public abstract boolean addPanel(JPanel flyer, String name);
  
  /**
   * Adds a new scrollable JPanel into the Pinboard's panels
   * @param flyer The JPanel to be added to the Pinboard's panels
   * @param name 
   * @return true iff flyer was sucessfully added to the Pinboard
   */
  public abstract boolean addScrollPanel(JPanel flyer, String name);

  /**
   * Removes the specified JPanel from the Pinboard's panels
   * @param flyer panel to be removed
   */
  public abstract void removePanel(JPanel flyer);

  /**
   * Remove all JPanel from the Pinboard's panels
   */
  public abstract void clearAllPanels();

  /**
   * Close the Pinboard's window
   */
  public abstract void close();
  
  /**
   * Supplies the model a SyncScrollPane installs on its vertical scroll bar; panes handed the same
   * model scroll together.
   */
  public abstract BoundedRangeModel getBoundedRangeModelV(SyncScrollPane ssp);
  /**
   * Same as the vertical model, but for the horizontal scroll bar.
   */
  public abstract BoundedRangeModel getBoundedRangeModelH(SyncScrollPane ssp);
}
