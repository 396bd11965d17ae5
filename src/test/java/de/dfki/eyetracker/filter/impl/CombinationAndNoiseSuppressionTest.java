/*
 * Checks two filter stages on a dummy session: each test chains the stage under test before
 * CaptureFilter, raises hand-built tracking events and reads the stage's output, which each
 * captured event holds under the stage's class name.
 */
package de.dfki.eyetracker.filter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.util.event.Event;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of {@link SingleCoordCombinationFilter} and
 * {@link NoiseSuppressionFilter}.
 */
public class CombinationAndNoiseSuppressionTest {

	private TrackingSession session;

	@Before
	public void setUp() throws Exception {
		EyeTracker2Java.initialize();
		session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);
		// The captured list is static and shared by every test, so it is emptied before each one.
		CaptureFilter.EVENTS.clear();
	}

	@After
	public void tearDown() {
		// Closing the session lets the next setUp create a fresh one.
		TrackingSessionManager.getInstance().closeSession();
	}

	/**
	 * Arguments alternate key and value; each key must be a String, and an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private void raise(String key, Map<String, Object> value, Map<String, Object> raw) {
		Event e = TrackingEvent.EVENT_TRACKING.createEvent();
		e.put(key, value);
		e.put(TrackingEvent.GAZE_DATA_RAW, raw);
		session.raiseEvent(e);
	}

	private static Map<String, Object> captured(int index, Class<?> stage) {
		@SuppressWarnings("unchecked")
		Map<String, Object> m = (Map<String, Object>) CaptureFilter.EVENTS.get(index).get(stage.getName());
		return m;
	}

	@Test
	public void combinationAveragesValidEyesAndFallsBackToTheValidOne() throws Exception {
		FilterChainBuilder.addFilterChain(session, new FilterDefinition(SingleCoordCombinationFilter.class.getName()),
				new FilterDefinition(CaptureFilter.class.getName()));
		int[][] validities = { { 0, 0 }, { 4, 0 }, { 0, 4 }, { 4, 4 } };
		for (int[] validity : validities) {
			raise(TrackingEvent.GAZE_DATA_PROCESSED,
					map("gazePixelXLeftEye", 100, "gazePixelYLeftEye", 200, "gazePixelXRightEye", 110, "gazePixelYRightEye", 220),
					map("validityLeftEye", validity[0], "validityRightEye", validity[1]));
		}
		// Traced from the validities: both 0 average the eyes to (100+110)/2=105 and
		// (200+220)/2=210 with validity 0; a left of 4 gives the right eye's 110,220 with validity
		// 1; a right of 4 gives the left eye's 100,200 with validity 1; both 4 average again with
		// validity 2.
		String[] expected = { "105,210,0", "110,220,1", "100,200,1", "105,210,2" };
		for (int i = 0; i < expected.length; i++) {
			Map<String, Object> combined = captured(i, SingleCoordCombinationFilter.class);
			assertEquals(expected[i], combined.get(SingleCoordCombinationFilter.GAZE_PIXEL_X) + ","
					+ combined.get(SingleCoordCombinationFilter.GAZE_PIXEL_Y) + ","
					+ combined.get(SingleCoordCombinationFilter.VALIDITY_DATA));
		}
	}

	@Test
	public void noiseSuppressionForwardsTheAverageWhenAPointLeavesTheBox() throws Exception {
		FilterChainBuilder.addFilterChain(session, new FilterDefinition(NoiseSuppressionFilter.class.getName()),
				new FilterDefinition(CaptureFilter.class.getName()));
		int[][] points = { { 100, 100 }, { 110, 104 }, { 105, 111 }, { 300, 300 } };
		for (int i = 0; i < points.length; i++) {
			raise(SingleCoordCombinationFilter.class.getName(),
					map("combiGazePixelX", points[i][0], "combiGazePixelY", points[i][1], "combiValitity", 0),
					map("timeStampSec", 7, "timeStampMicroSec", i * 1000));
			// The first three points produce no output; only the fourth, far away at 300,300,
			// makes the stage forward an event.
			assertEquals(i < 3 ? 0 : 1, CaptureFilter.EVENTS.size());
		}
		Map<String, Object> average = captured(0, NoiseSuppressionFilter.class);
		// The average covers the first three points: x (100+110+105)/3=105, y (100+104+111)/3=105,
		// weight 3. Timestamps are seconds times a million plus microseconds: the first is
		// 7000000, the last 7003000, taken from the fourth event.
		assertEquals(Arrays.asList(105, 105, 3, 7000000L, 7003000L), Arrays.asList(
				average.get(NoiseSuppressionFilter.NO_NOISE_PIXEL_X), average.get(NoiseSuppressionFilter.NO_NOISE_PIXEL_Y),
				average.get(NoiseSuppressionFilter.NO_NOISE_COORD_WEIGHT),
				average.get(NoiseSuppressionFilter.NO_NOISE_FIRST_TIMESTAMP), average.get(NoiseSuppressionFilter.NO_NOISE_LAST_TIMESTAMP)));
		// The forwarded event still carries its input under the combination stage's name.
		assertTrue(CaptureFilter.EVENTS.get(0).get(SingleCoordCombinationFilter.class.getName()) != null);
	}
}
