/*
 * Listener bound to one quadrant that asks the QuadPinboard to toggle maximizing that quadrant on
 * a double click.
 */
package de.dfki.eyetracker.pinboard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 *  auxiliary class used by Pinboard
 */
class PanelMouseAdapter extends MouseAdapter {
  
  private QuadPinboard pinboard = null;
  private JPanel panel = null;
  
  public PanelMouseAdapter(QuadPinboard pinboard, JPanel panel) {
    this.pinboard = pinboard;
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a count of exactly two toggles; a third click reports 3 and is ignored.
    if (e.getClickCount() == 2) {
      pinboard.togglePanelMaximize(panel);
    }
  }
}
