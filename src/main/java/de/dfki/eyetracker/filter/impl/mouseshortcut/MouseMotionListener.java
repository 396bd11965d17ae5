/*
 * Callback for a detected fast stroke: its start, end, compass code and speed.
 */
package de.dfki.eyetracker.filter.impl.mouseshortcut;

import java.awt.Point;

public interface MouseMotionListener {

	void mouseMoved(Point from, Point to, int movingDirection, int speedPerSecond);
	
}
