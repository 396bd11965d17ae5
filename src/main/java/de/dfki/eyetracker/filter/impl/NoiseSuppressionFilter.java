/*
 * Collapses runs of nearby valid gaze points into one forwarded event. It reads the combined
 * coordinate written by SingleCoordCombinationFilter, starts a run at the first valid point, and
 * grows a bounding box and a coordinate sum while new points stay close. A run is closed by an
 * invalid point, a point outside the size limits, or reaching the configured count. The closing
 * event receives the run's average, weight and first and last timestamps under this class's name
 * and is forwarded; events that only join a run are not forwarded.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * filters noise by averaging nearby valid coordinates and forwarding one event per accumulation
 */
public class NoiseSuppressionFilter extends AbstractEventFilter {
	// ============================================== CONSTANTS =========================================================
	public static final String NO_NOISE_PIXEL_X    = "noNoisePixelX";
	public static final String NO_NOISE_PIXEL_Y    = "noNoisePixelY";
	public static final String NO_NOISE_COORD_WEIGHT = "noNoiseCoordWeight";

	public static final String NO_NOISE_FIRST_TIMESTAMP   = "noNoiseFirstTS";
	public static final String NO_NOISE_LAST_TIMESTAMP    = "noNoiseLastTS";

	public static int    DEFAULT_ACCUMULATION_COUNT = 40;
	public static String PREFKEY_ACCUMULATION_COUNT = "NoiseSuppressionAccumulationCount";

	public static int    DEFAULT_MAX_WIDTH = 30;
	public static String PREFKEY_MAX_WIDTH = "NoiseSuppressionMaxWidth";
	public static int    DEFAULT_MAX_HEIGHT = 30;
	public static String PREFKEY_MAX_HEIGHT = "NoiseSuppressionMaxHeight";

	// ============================================== MEMBERS ===========================================================
	private Coordinate upperLeftCoord = null;
	private Coordinate lowerRightCoord = null;

	/**
	 * the accumulation vector
	 */
	private Coordinate currentAccumulation = null;
	/**
	 * the count of accumulations since the last event has been forwarded
	 */
	private int accumulationCount = 0;
	/**
	 * Microseconds (seconds times a million plus micros) of the run's first point; 0 while no run
	 * is open.
	 */
	private long firstTimestamp   = 0;


	// =============================================== METHODS ==========================================================
	@Override
	public Preferences getDefaultPreferences() {
		Preferences defaultPrefs = PreferencesUtil.newPreferences();

		defaultPrefs.putInt(PREFKEY_ACCUMULATION_COUNT, DEFAULT_ACCUMULATION_COUNT);
		defaultPrefs.putInt(PREFKEY_MAX_HEIGHT, DEFAULT_MAX_HEIGHT);
		defaultPrefs.putInt(PREFKEY_MAX_WIDTH, DEFAULT_MAX_WIDTH);

		return defaultPrefs;
	}

	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);

		initForAccumulation();
	}

	/**
	 * A null currentAccumulation is what marks "no run open" for processTrackingEvent, isNearby
	 * and propagateEvent.
	 */
	private void initForAccumulation() {
		this.currentAccumulation = null;
		this.accumulationCount   = 0;
		this.upperLeftCoord           = null;
		this.lowerRightCoord          = null;
		this.firstTimestamp      = 0;
	}

	@Override
	public void processTrackingEvent(Event e) {
		/*
		 * get averaged coordinates from upstream filter
		 */
		@SuppressWarnings("unchecked")
		Map<String, Object> averaged = (Map<String, Object>)e.get(SingleCoordCombinationFilter.class.getName());

		Integer xAv = (Integer)averaged.get("combiGazePixelX");
		Integer yAv = (Integer)averaged.get("combiGazePixelY");

		Coordinate currentCoord = new Coordinate(xAv.intValue(), yAv.intValue());

		/*
		 * check validity
		 */
		int validityCode = ((Integer)averaged.get("combiValitity")).intValue();

		boolean propagate = false;
		// Any validity other than VALID closes the open run; if no run is open, propagateEvent
		// does nothing and this event is dropped.
		if (validityCode != SingleCoordCombinationFilter.VALIDITY_VALID) {
			propagate = true;
		}
		/*
		 * check nearby
		 */
		else if (currentAccumulation == null) {
			// The two corners and the sum are separate objects because each is changed in place
			// afterwards.
			this.upperLeftCoord = new Coordinate(currentCoord.x, currentCoord.y);
			this.lowerRightCoord = new Coordinate(currentCoord.x, currentCoord.y);
			this.currentAccumulation = new Coordinate(currentCoord.x, currentCoord.y);
			@SuppressWarnings("unchecked")
			Map<String, Object> raw = (Map<String, Object>) e.get("gazeDataRaw");

			int sec   = ((Integer)raw.get("timeStampSec")).intValue();
			int micro = ((Integer)raw.get("timeStampMicroSec")).intValue();
			// The long literal keeps the product from overflowing int; 5 s and 250 µs give
			// 5000250.
			this.firstTimestamp = sec*1000000L + micro;

			accumulationCount = 1;
		}
		else if (isNearby(currentCoord)) {
			/**
			 * accumulate the current coordinate, compute area
			 * ===========================================================================
			 */
			this.upperLeftCoord.expandToUpperLeftBy(currentCoord);
			this.lowerRightCoord.expandToLowerRightBy(currentCoord);
			this.currentAccumulation.add(currentCoord);
			accumulationCount++;
		}
		/**
		 * coordinate outside the current area, time to emit the event and forget the
		 * current vector
		 * ===========================================================================
		 */
		else {
			// The point that breaks the run is not added to it and does not start a new one; the
			// next valid event does.
			propagate = true;
		}


		/**
		 * large enough, put the event further ...
		 * ===========================================================================
		 */
		if (accumulationCount >= Integer.parseInt(getPreference(PREFKEY_ACCUMULATION_COUNT))) {
			propagate = true;
		}

		if (propagate) {
			propagateEvent(e);
		}
	}








	private void propagateEvent(Event e) {
		// With no open run there is nothing to report, so the event is not forwarded.
		if (currentAccumulation != null) {
			/*
			 * compute average position and set it
			 */
			int xAccumulated = Math.round((float)currentAccumulation.x / accumulationCount);
			int yAccumulated = Math.round((float)currentAccumulation.y / accumulationCount);
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) e.get(getClass().getName());
			// An existing map under this class's name is reused, so entries already in it are
			// kept.
			if (map == null)
				map = new HashMap<String, Object>();

			map.put(NO_NOISE_PIXEL_X, xAccumulated);
			map.put(NO_NOISE_PIXEL_Y, yAccumulated);
            map.put(NO_NOISE_COORD_WEIGHT, accumulationCount);
			/*
			 * save the last timestamp
			 */
			@SuppressWarnings("unchecked")
			Map<String, Object> raw = (Map<String, Object>) e.get("gazeDataRaw");

			int sec = ((Integer)raw.get("timeStampSec")).intValue();
			int micro = ((Integer)raw.get("timeStampMicroSec")).intValue();
			long lastTimestamp = sec*1000000L + micro;
			map.put(NO_NOISE_FIRST_TIMESTAMP, firstTimestamp);
			map.put(NO_NOISE_LAST_TIMESTAMP, lastTimestamp);


			e.put(getClass().getName(), map);

			/*
			 * initiate for further accumulation
			 */
			initForAccumulation();

			/*
			 * send the event
			 */
			forwardEvent(e);
		}
	}




	/**
	 * checks whether the coordinate stays within the configured maximum width and height of the accumulated area
	 */
	private boolean isNearby(Coordinate c) {
		if (currentAccumulation == null)
			return true;
        
		// Each limit is checked against both box corners, which keeps the box narrower than the
		// limit: with width 30 and a box spanning x 100 to 110, x 125 passes (25 and 15) but x 131
		// fails (31).
		if (Math.abs(c.x - upperLeftCoord.x) < Integer.parseInt(getPreference(PREFKEY_MAX_WIDTH)) &&
				Math.abs(c.x - lowerRightCoord.x) < Integer.parseInt(getPreference(PREFKEY_MAX_WIDTH)) &&
				Math.abs(c.y - upperLeftCoord.y) < Integer.parseInt(getPreference(PREFKEY_MAX_HEIGHT)) &&
				Math.abs(c.y - lowerRightCoord.y) < Integer.parseInt(getPreference(PREFKEY_MAX_HEIGHT))) {
			return true;
		}
		return false;
	}



	// ================================================== INNER CLASSES ===================================================
	private class Coordinate {
		public int x;
		public int y;

		public Coordinate(int xCoord, int yCoord) {
			this.x = xCoord;
			this.y = yCoord;
		}

		public void add(Coordinate c) {
			this.x += c.x;
			this.y += c.y;
		}

		public void expandToUpperLeftBy(Coordinate c) {
			this.x = Math.min(this.x, c.x);
			this.y = Math.min(this.y, c.y);
		}

		public void expandToLowerRightBy(Coordinate c) {
			this.x = Math.max(this.x, c.x);
			this.y = Math.max(this.y, c.y);
		}

		@Override
		public String toString() {
			return "("+x+", "+y+")";
		}
	}
}
