package de.dfki.eyetracker.util;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class Utils {

	/**
	 * use {@link Component#dispatchEvent(java.awt.AWTEvent)} on the lowest possible
	 * direct parent container of comp, which has some mouse listeners.
	 * @param comp which this mouse event happened on (not necessarily)
	 * @param e the mouse event to forward to the parent container of comp
	 */
	public static void forwardMouseEvent(Component comp, MouseEvent e) {
		if (null == comp)
			return;
		Component parent = comp.getParent();
		while (parent != null && parent.getMouseListeners().length == 0)
			parent = parent.getParent();
		if (parent != null)
			parent.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, parent));
	}

}
