/*
 * Converts each tracking event's raw gaze values for both eyes into screen pixel coordinates by
 * scaling them with the screen size. The size is read in initialize and read again whenever a
 * 'Tracking started' system event arrives. The pixel values and the raw timestamp go into the
 * event's processed-gaze map before the event is forwarded.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

/** 
 * Calculate 2D pixel coordinates for the detected gaze data.
 * The resulting values are added to the event (in the 'gazeDataProcessed' entry).
 * 
 *
 */
public class PixelCoordsFilter extends AbstractEventFilter {
	
	/**
	 * Screen size in pixels; stays null until initialize runs, so tracking events must not arrive
	 * before it.
	 */
	Dimension dim = null;
	
	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		dim = toolkit.getScreenSize();
	}
	
	@Override
	public void processTrackingEvent(Event e) {

		Map<String,Object> raw = (Map<String,Object>) e.get("gazeDataRaw");
		Map<String,Object> processed = (Map) e.get("gazeDataProcessed");
		// Entries written by earlier filters are kept; a new map is made only when none exists
		// yet.
		if (processed == null) {
			processed = new HashMap<String,Object>();
		}
		
		// Each of the four raw gaze entries must hold a Double, which this cast unboxes.
		double xLeft = (Double) raw.get("gazePosXLeftEye");
		double xRight = (Double) raw.get("gazePosXRightEye");
		double yLeft = (Double) raw.get("gazePosYLeftEye");
		double yRight = (Double) raw.get("gazePosYRightEye");

		// Multiplying and then casting truncates toward zero: 0.5 on a 1920-pixel-wide screen
		// gives 960, and 0.9999 gives 1919.
		processed.put("gazePixelXLeftEye", (int) (xLeft * dim.width));
		processed.put("gazePixelXRightEye", (int) (xRight * dim.width));
		processed.put("gazePixelYLeftEye", (int) (yLeft * dim.height));
		processed.put("gazePixelYRightEye", (int) (yRight * dim.height));
		
		
		// add the timestamp
		processed.put("timeStampSec", raw.get("timeStampSec"));
		
		e.put("gazeDataProcessed", processed);
		forwardEvent(e);
	}
	
	@Override
	public void processSystemEvent(Event e) {
		String eventType = (String) e.get("EventType");
		// Re-reading the size here lets a resolution change made before tracking starts take
		// effect.
		if ("Tracking started".equals(eventType)) {
			log.fine("received 'Tracking started' event, detecting screen resolution");
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			dim = toolkit.getScreenSize();
		}
		forwardEvent(e);
	}

}
