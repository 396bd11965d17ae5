/*
 * Moves the mouse cursor close to where the user is looking when a fast mouse stroke heads that
 * way. Tracking events feed a short queue of combined gaze pixels. MouseMotionDetector, which this
 * filter subscribes to between the tracking-start and tracking-stop system events, calls
 * mouseMoved on its own polling thread, and the gaze average is read there under the queue's lock.
 * If the gaze lies more than 300 pixels from the cursor and roughly in the stroke's direction, a
 * MouseHolder thread jumps the cursor there and briefly damps further hand movement.
 */
package de.dfki.eyetracker.filter.impl.mouseshortcut;

import de.dfki.eyetracker.filter.impl.AbstractEventFilter;
import de.dfki.eyetracker.filter.impl.SingleCoordCombinationFilter;
import de.dfki.util.event.Event;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ViewingLocationFilter extends AbstractEventFilter implements MouseMotionListener {

	private static final int MIN_MOVEMENT_DISTANCE = 300;
	private static final int REACTION_TIME = 100;
	private static final int CURSOR_HOLD_TIME = 300;
	private static final int QUEUE_LENGTH = 7;
	private static final int POINTS_TO_AVERAGE = 4;
	
	/**
	 * The newest gaze sample is last. The list is shared between the tracking-event thread and the
	 * detector thread, hence the synchronized list and the explicit locks.
	 */
	private List<Coord> gazeLocationQueue = Collections.synchronizedList(new ArrayList<Coord>());
	private Robot robot = null;
	
	/**
	 * If the Robot cannot be created, robot stays null and mouseMoved never moves the cursor.
	 */
	public ViewingLocationFilter() {
		try {
			robot = new Robot(); 
		} catch (Exception e) {	}
	}
	

	@Override
	public void processTrackingEvent(Event e) {					
		Map<String,Object> averaged = (Map<String,Object>) e.get(SingleCoordCombinationFilter.class.getName());
    	Integer xAv = (Integer) averaged.get("combiGazePixelX");
    	Integer yAv = (Integer) averaged.get("combiGazePixelY");
    	
    	// A sample counts as valid only when the combination filter's validity code equals
    	// VALIDITY_VALID; invalid samples stay in the queue but are skipped when averaging.
    	Coord c = new Coord(xAv, yAv, getCurrentValidityCode(e) == SingleCoordCombinationFilter.VALIDITY_VALID);
		synchronized (gazeLocationQueue) {
			gazeLocationQueue.add(c);	
	    	// Keeps only the seven newest samples.
	    	if (gazeLocationQueue.size() > QUEUE_LENGTH)
	    		gazeLocationQueue.remove(0);
		}
	}
	
	private Coord getViewPoint(List<Coord> gazeLocations) {
		Coord av = new Coord(0, 0, false);
		int count = 0;
		synchronized (gazeLocations) {
			// Walks backwards from the newest sample and sums the first four valid ones. With
			// fewer than four valid samples among the seven, the returned Coord holds partial sums
			// and valid stays false, so callers must check valid first.
			for (int i = gazeLocations.size() - 1; (count < POINTS_TO_AVERAGE && i >= 0); i--) {
				Coord c = gazeLocations.get(i);
				if (c.valid) {
					av.x += c.x;
					av.y += c.y;
					count ++;
				}
			}
		}
		
		if (count == POINTS_TO_AVERAGE) {
			av.x = av.x / count;
			av.y = av.y / count;
			av.valid = true;
		}
		
		return av;
	}

	@Override
	public void processSystemEvent(Event e) {		
		String eventType = (String) e.get("EventType");
		if ("Tracking started".equals(eventType))
			MouseMotionDetector.getInstance().addListener(this);
		else if ("Tracking stopped".equals(eventType))
			MouseMotionDetector.getInstance().removeListener(this);
			
		// Every system event is forwarded, whatever its type.
		forwardEvent(e);
	}

	@Override
	public void mouseMoved(Point from, Point to, int movingDirection, int speedPerSecond) {
		Coord viewCoord = getViewPoint(gazeLocationQueue);
		if (viewCoord.valid) {
			Point viewPoint = new Point(viewCoord.x, viewCoord.y);
			// Direction from the stroke's end to the gaze point, on the same compass codes as the
			// stroke, so the two can be compared with a tolerance of one step.
			int viewDirection = MouseMotionDetector.getInstance().getDirection(to, viewPoint);
			int xDist = Math.abs(to.x - viewPoint.x);
			int yDist = Math.abs(to.y - viewPoint.y);
			int distance = (int) Math.sqrt(xDist*xDist + yDist*yDist); 
			if (robot != null && distance > MIN_MOVEMENT_DISTANCE) {
				if (MouseMotionDetector.getInstance().isSimilarDirection(movingDirection, viewDirection, 1)) {
					int xDistCursor = to.x - from.x;
					int yDistCursor = to.y - from.y;
					// from and to are at least 90 pixels apart, because the detector fires only
					// when hasEnoughSpeed passes, so this divisor is not zero.
					int distanceCursor = (int) Math.sqrt(xDistCursor*xDistCursor + yDistCursor*yDistCursor);
					
					// The target is the gaze point pulled back along the stroke by the distance
					// covered during the reaction time. At 2000 px/s that is 200 px, and a stroke
					// of (90, 0) sets newX to viewX - 200 * 90 / 90 = viewX - 200.
					int speedPerReactionTime = (speedPerSecond * REACTION_TIME) / 1000;
					
					int newX = viewPoint.x - (speedPerReactionTime * xDistCursor) / distanceCursor; 
					int newY = viewPoint.y - (speedPerReactionTime * yDistCursor) / distanceCursor;
					
					
					
					System.out.println("viewpoint is " + viewPoint);
					System.out.println("distance to viewpoint: " + speedPerReactionTime);
					System.out.println("moving to (" + newX + ", " + newY + ")");
					
					MouseHolder holder = new MouseHolder(newX, newY);
					holder.start();
				}
			}
		}
		
		
	}
	
	
	public int getCurrentValidityCode(Event e) {
		Map<String,Object> averaged = (Map<String,Object>) e.get(SingleCoordCombinationFilter.class.getName());
    	return (Integer) averaged.get("combiValitity");
	}
	
	private class Coord {
		int x;
		int y;
		boolean valid;
		
		public Coord(int x, int y, boolean valid) {
			this.x = x;
			this.y = y;
			this.valid = valid;
		}
	}
	
	/**
	 * Each stroke that qualifies starts its own thread.
	 */
	private class MouseHolder extends Thread {
		
		int x;
		int y;
		
		public MouseHolder(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		public void run() {
			PointerInfo info = MouseInfo.getPointerInfo();
			
	        
			robot.mouseMove(x, y);
			Point lastCoord = new Point(x, y);
			long startTime = System.currentTimeMillis();
			long timeElapsed = 0;
			
			// For 300 ms, the hand's movement since the last step is let through only in
			// proportion to the elapsed time. Multiplication happens before division, so a
			// 30-pixel move at 100 ms becomes 30 * 100 / 300 = 10 pixels.
			while ((timeElapsed = (System.currentTimeMillis() - startTime)) < CURSOR_HOLD_TIME) {
				info = MouseInfo.getPointerInfo();		
				Point currentCoord = info.getLocation();
				int diffX = currentCoord.x - lastCoord.x;
				int diffY = currentCoord.y - lastCoord.y;
				
				diffX = diffX * (int)timeElapsed/CURSOR_HOLD_TIME;
				diffY = diffY * (int)timeElapsed/CURSOR_HOLD_TIME;
				
				robot.mouseMove(lastCoord.x + diffX, lastCoord.y + diffY);
				// lastCoord tracks where the cursor was put, so the next difference measures only
				// new hand movement.
				lastCoord = new Point(lastCoord.x + diffX, lastCoord.y + diffY);
				
				
				
				try {
	        		sleep(10);
	        	} catch (Exception e) { }
			}
		}
		
	}

}
