package de.dfki.eyetracker.pinboard;

import de.dfki.eyetracker.EyeTracker2Java;

import javax.swing.JScrollPane;

/**
 * synchronized {@link JScrollPane} class
 * 
 * 
 */
public class SyncScrollPane extends JScrollPane {
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	public SyncScrollPane() {
		super();
		// EyeTracker2Java.getPinboard() must already return a pinboard when a pane is built,
		// because initialize asks it for both scroll models.
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		// Clicks on the pane are forwarded to the nearest ancestor that has mouse listeners.
		this.addMouseListener(new MaximizeMouseAdapter(this));
		// synchronize!
		getVerticalScrollBar().setModel(EyeTracker2Java.getPinboard().getBoundedRangeModelV(this));
		getHorizontalScrollBar().setModel(EyeTracker2Java.getPinboard().getBoundedRangeModelH(this));
	}
}
