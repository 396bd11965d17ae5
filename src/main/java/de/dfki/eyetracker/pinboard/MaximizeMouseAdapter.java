package de.dfki.eyetracker.pinboard;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Mouse Listener for maximizing the pinboard panels
 * 
 * 
 */
public class MaximizeMouseAdapter extends MouseAdapter {

  protected JComponent owner = null;
  
  public MaximizeMouseAdapter(JComponent owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    super.mouseClicked(e);
    
    // forward the click to the nearest ancestor that listens for mouse events
    Component comp = owner.getParent();
    // The walk starts at the parent, so listeners on owner itself, including this adapter, are
    // skipped.
    while ((comp != null) && (comp.getMouseListeners().length == 0)) {
      comp = comp.getParent();
    }
    
    if (comp != null) {
      // The event is passed on unchanged, so its source and coordinates still refer to owner.
      comp.dispatchEvent(e);
      return;
    }
  }
}
