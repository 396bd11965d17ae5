package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/** A very simple filter that combines the data given for left and right eye, 
 * so that an 'average gaze point' is calculated. This is achieved by simple 
 * averaging over the pixel coordinate values for the left and the right eye, 
 * respectively. The resulting pixel coordinates {@link #GAZE_PIXEL_X} and
 * {@link #GAZE_PIXEL_Y} are added to the corresponding event.
 * 
 * A simple 'validity' flag ({@link #VALIDITY_DATA}) is also provided in the event.
 * This is done by querying the validity code(s) given for the eyetracking data.
 * The validy flag can thus assume the following values: 
 * {@link #VALIDITY_VALID}, {@link #VALIDITY_SEMI_VALID} or {@link #VALIDITY_INVALID}).
 * 
 * 
 */
public class SingleCoordCombinationFilter extends AbstractEventFilter {

	/** Key for the averaged gaze pixel x-coordinate */
	public static final String GAZE_PIXEL_X = "combiGazePixelX";
	/** Key for the averaged gaze pixel y-coordinate */
	public static final String GAZE_PIXEL_Y = "combiGazePixelY";
	/** Key for the validity data */
	public static final String VALIDITY_DATA = "combiValitity";
	
	/** Contains valid data */
	public static final int VALIDITY_VALID = 0;
	/** Contains semi-valid (invalid for at most one eye) data */
	public static final int VALIDITY_SEMI_VALID = 1;
	/** Contains invalid data */
	public static final int VALIDITY_INVALID = 2;
	
	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);
	}
	
	/**
	 * This filter expects the pixel entries under "gazeDataProcessed" to be present, and throws a
	 * NullPointerException otherwise.
	 */
	@Override
	public void processTrackingEvent(Event e) {

		// retrieve processed (pixel) coords and the 'combiData' object
		Map<String,Object> processed = (Map<String,Object>) e.get("gazeDataProcessed");
		// The result map is keyed by the runtime class name, so a subclass reads and writes under
		// its own key.
		Map<String, Object> averaged = (Map<String, Object>) e.get(getClass().getName());
		if (averaged==null)
			averaged = new HashMap<String, Object>();
		
		// calculate average pixel values
		int leftX = (Integer) processed.get("gazePixelXLeftEye");
		int rightX = (Integer) processed.get("gazePixelXRightEye");
		int leftY = (Integer) processed.get("gazePixelYLeftEye");
		int rightY = (Integer) processed.get("gazePixelYRightEye");
		
		// Truncating division: (101 + 104) / 2 gives 102.
		Integer x = (leftX + rightX) / 2;      // integer division
		Integer y = (leftY + rightY) / 2;
		
		// determine validity of data
		Integer validityCode = VALIDITY_VALID;
		Map<String,Object> raw = (Map<String,Object>) e.get("gazeDataRaw");
		int leftValidity = (Integer) raw.get("validityLeftEye"); 
		int rightValidity = (Integer) raw.get("validityRightEye");
		// Only a code of exactly 4 marks an eye unusable, and then the other eye's pixels are
		// taken alone. Other combinations, including codes above 4, keep the average and
		// VALIDITY_VALID.
		if ((leftValidity==4) && (rightValidity<4)) {  // take right data
			x= rightX;
			y= rightY;
			validityCode = VALIDITY_SEMI_VALID;
			Logger.getLogger(getClass().getName()).finer("left invalid data, take ("+x+", "+y+")");
		} else if ((leftValidity<4) && (rightValidity==4)) {  // take left data
			x = leftX;
			y = leftY;
			validityCode = VALIDITY_SEMI_VALID;
			Logger.getLogger(getClass().getName()).finer("right invalid data, take ("+x+", "+y+")");
		} else if ((leftValidity==4) && (rightValidity==4)) {  // nothing usable :(
			validityCode = VALIDITY_INVALID;
			Logger.getLogger(getClass().getName()).finer("completely invalid data");
		}
		
		// write to result map
		averaged.put(GAZE_PIXEL_X, x);
		averaged.put(GAZE_PIXEL_Y, y);
		averaged.put(VALIDITY_DATA, validityCode);
		e.put(getClass().getName(), averaged);
		forwardEvent(e);
	}
}
