/*
 * Polls the pointer position every 10 ms on a daemon thread and reports quick, roughly straight
 * mouse strokes to registered listeners. Each sample goes into a sliding window of at most nine
 * points, with one compass code for each step between them. When those codes take fewer than three
 * distinct values and the window spans at least 90 pixels, listeners get the stroke's start, end,
 * overall direction and last-step speed. A stroke is reported once, because lastMovement blocks
 * further events until a window whose start and end coincide resets it. The single instance starts
 * polling as soon as getInstance first builds it.
 */
package de.dfki.eyetracker.filter.impl.mouseshortcut;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MouseMotionDetector extends Thread {

	/**
	 * Compass codes run clockwise from north, so neighbouring directions differ by one and 8 wraps
	 * back to 1; DIR_X means no movement.
	 */
	public static final int DIR_N = 1;
	public static final int DIR_NO = 2;
	public static final int DIR_O = 3;
	public static final int DIR_SO = 4;
	public static final int DIR_S = 5;
	public static final int DIR_SW = 6;
	public static final int DIR_W = 7;
	public static final int DIR_NW = 8;
	public static final int DIR_X = 100;
	
	private static final int DELAY = 10;
	private static final int QUEUE_LENGTH = 9;
	private static final int MINIMUM_SPEED = 1000;
	
	/**
	 * Pixels required per sampling step; multiplied by the window length it gives the 90-pixel
	 * span that hasEnoughSpeed demands.
	 */
	private int MIN_SPEED_PER_TRANSITION = 10;
	private int MIN_SPEED_PER_QUEUE = MIN_SPEED_PER_TRANSITION * QUEUE_LENGTH;
	
	private Point currentCoord = null;
	private List<Point> coordQueue;
	private List<Integer> directionsQueue;
	/**
	 * DIR_X while idle; set to the reported direction after an event so the same stroke is not
	 * reported again.
	 */
	private int lastMovement = DIR_X;
	private List<MouseMotionListener> listeners = Collections.synchronizedList(new ArrayList<MouseMotionListener>());
	
	private static MouseMotionDetector instance = null;
	/**
	 * The thread starts inside the constructor, so sampling begins with the first getInstance
	 * call; daemon status keeps it from holding the JVM open.
	 */
	private MouseMotionDetector() {
		setDaemon(true);
		start();
	}
	public static MouseMotionDetector getInstance() {
		if (instance == null)
			instance = new MouseMotionDetector();
		return instance;
	}
	
	
	public void addListener(MouseMotionListener l) {
		synchronized (listeners) {
			listeners.add(l);
		}
	}
	
	public void removeListener(MouseMotionListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}
	
	public Point getCurrentCoord() {
		return currentCoord;
	}
	
	public void run() {
		coordQueue = new ArrayList<Point>();
		directionsQueue = new ArrayList<Integer>();
		
		Point prevCoord = null;
		while (true) {
			PointerInfo info = MouseInfo.getPointerInfo();		
			currentCoord = info.getLocation();
			
			coordQueue.add(currentCoord);		
			// Directions are recorded only once a previous point exists, so directionsQueue stays
			// one shorter than coordQueue: eight codes for nine points.
			if (coordQueue.size() > 1) {
				directionsQueue.add(getDirection(prevCoord, currentCoord));
				if (coordQueue.size() > QUEUE_LENGTH) {
					coordQueue.remove(0);
					directionsQueue.remove(0);
				}
			}		
			
					
			// An empty queue or one with a single code also passes. On the very first sample the
			// window's start and end are the same point, so getDirection yields DIR_X and
			// lastMovement is reset.
			if (hasSimilarDirection(directionsQueue)) {				
				Point last = coordQueue.get(0);
				int queueDirection = getDirection(last, currentCoord);
				if (hasEnoughSpeed(coordQueue)) {
					fireMouseMoveEvent(coordQueue, queueDirection);					
					lastMovement = queueDirection;
				} else {
					// A slow window re-arms reporting only when its start and end are identical,
					// that is, when the pointer has rested for the whole window.
					if(queueDirection == DIR_X)
						lastMovement = DIR_X;
				}		
			}		
			
			try {
        		sleep(DELAY);
        	} catch (Exception e) { }

        	prevCoord = currentCoord;
		}
	}
	
	private void fireMouseMoveEvent(List<Point> coords, int movingDirection) {
		if(lastMovement == DIR_X) {
			
			// Speed uses only the newest step and assumes it took DELAY ms: a 5-pixel step gives 5
			// * 1000 / 10 = 500 pixels per second. The reported start point is the window's oldest
			// point, not the previous one.
			Point current = coords.get(coords.size() - 1);
			Point previous = coords.get(coords.size() - 2);
			Point last = coords.get(0);
			
			float xDiff = current.x - previous.x;
			float yDiff = current.y - previous.y;
			float dist = (float) Math.sqrt(xDiff*xDiff + yDiff*yDiff);
			float speedPerSec = dist * 1000 / DELAY;
			
					
			synchronized (listeners) {
				for (MouseMotionListener l : listeners) {
					l.mouseMoved(last, current, movingDirection, (int)speedPerSec);
				}
			}
	
			
		}
	}
	
	private boolean hasSimilarDirection(List<Integer> directions) {
		Set<Integer> distinct = new HashSet<Integer>();
		distinct.addAll(directions);
		if (distinct.size() < 3) {
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the straight-line distance from the oldest point to the newest; detours inside the
	 * window do not count.
	 */
	private boolean hasEnoughSpeed(List<Point> coords) {
		Point current = coords.get(coords.size() - 1);
		Point last = coords.get(0);
		
		float xDiff = current.x - last.x;
		float yDiff = current.y - last.y;
		float dist = (float) Math.sqrt(xDiff*xDiff + yDiff*yDiff);
		if (dist >= MIN_SPEED_PER_QUEUE)
			return true;
		
		return false;
	}
	
	/**
	 * After division by the length, xDiff is the cosine of the movement angle, so thresholds on it
	 * pick east or west, the diagonals, or north and south. Screen y grows downward, so a positive
	 * yDiff means south. Identical points give 0/0 = NaN, every comparison fails, and with yDiff 0
	 * the method returns DIR_X.
	 */
	public int getDirection(Point last, Point current) {
		float xDiff = current.x - last.x;
		float yDiff = current.y - last.y;
		float dist = (float) Math.sqrt(xDiff*xDiff + yDiff*yDiff);
		
		xDiff = xDiff / dist;
		if (xDiff > 0.92388)
			return DIR_O;
		if (xDiff < -0.92388f)
			return DIR_W;
		if (xDiff > 0.38268f) {
			if (yDiff > 0f)
				return DIR_SO;
			else
				return DIR_NO;
		}
		if (xDiff < -0.38268f) {
			if (yDiff > 0f)
				return DIR_SW;
			else
				return DIR_NW;
		}
		if (yDiff > 0f) return DIR_S;
		if (yDiff < 0f) return DIR_N;
		
			
		return DIR_X;
	}
	
	/**
	 * Compares codes on the eight-step ring. With tolerance 1, codes 3 and 4 differ by 1, and
	 * codes 1 and 8 differ by 7, which counts as adjacent through the wrap.
	 */
	public boolean isSimilarDirection(int dir1, int dir2, int tolerance) {
		if (Math.abs(dir1-dir2) <= tolerance)
			return true;
		if (Math.abs(dir1-dir2) >= 8 - tolerance)
			return true;
		
		return false;
	}
	
}
