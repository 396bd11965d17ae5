/*
 * Drives live tracker sessions through the TrackingSessionManager while a Robot moves the mouse
 * pointer, and the tests expect the reported gaze to match the pointer's position. They check that
 * tracking events carry that position as screen fractions between started and stopped system
 * events, and that starting twice or stopping an idle tracker throws. They also check that a saved
 * calibration loads back while a missing file fails, and that a recorded live session replays with
 * the same positions. setUp initializes the library and empties the static capture list; tearDown
 * closes whatever session is open.
 */
package de.dfki.eyetracker.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.filter.impl.CaptureFilter;
import de.dfki.eyetracker.filter.impl.ScreenshotFilter;
import de.dfki.eyetracker.filter.impl.SerializationFilter;
import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Live sessions on the tracker (the stand-in where there is no Windows COM),
 * through the {@link TrackingSessionManager}.
 */
public class LiveTetSessionTest {

	/**
	 * Manager used by the tests to create, drive and close sessions.
	 */
	private final TrackingSessionManager manager = TrackingSessionManager.getInstance();

	@Before
	public void setUp() throws Exception {
		EyeTracker2Java.initialize();
		// EVENTS is static and would otherwise still hold events from an earlier test.
		CaptureFilter.EVENTS.clear();
	}

	@After
	public void tearDown() {
		manager.closeSession();
	}

	/**
	 * Keeps only tracking events, each as its raw left-eye X and right-eye Y joined by a comma;
	 * system events are skipped, so the size counts gaze samples only.
	 */
	private static List<String> gazePositions() {
		List<String> positions = new ArrayList<String>();
		for (Event e : CaptureFilter.EVENTS) {
			if (e.isInstanceOf(TrackingEvent.EVENT_TRACKING)) {
				Map<?, ?> raw = (Map<?, ?>) e.get(TrackingEvent.GAZE_DATA_RAW);
				positions.add(raw.get(TrackingEvent.GAZE_POS_X_LEFT_EYE) + "," + raw.get(TrackingEvent.GAZE_POS_Y_RIGHT_EYE));
			}
		}
		return positions;
	}

	/**
	 * Moves the pointer, starts tracking and polls every 20 ms until five gaze samples are
	 * captured, then stops; if no events arrive, only the test's timeout ends the loop.
	 */
	private static void trackAWhile(int x, int y) throws Exception {
		new Robot().mouseMove(x, y);
		TrackingSessionManager.getInstance().startTracking();
		while (gazePositions().size() < 5) {
			Thread.sleep(20);
		}
		TrackingSessionManager.getInstance().stopTracking();
	}

	@Test(timeout = 20000)
	public void trackingEventsFollowThePointer() throws Exception {
		FilterChainBuilder.addFilterChain(manager.createSession(SessionMode.LiveTetSessionV2, null),
				new FilterDefinition(CaptureFilter.class.getName()));
		trackAWhile(320, 256);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Built the same way the gaze values are expected to be: pixel divided by screen size in
		// float, widened to double, then concatenated. For example, 320 on a 1280-wide screen
		// gives 0.25, so the strings must match digit for digit.
		String pointer = (double) (320f / screen.width) + "," + (double) (256f / screen.height);
		for (String position : gazePositions()) {
			assertEquals(pointer, position);
		}
		// All gaze samples must lie between the tracking-started system event first and the
		// tracking-stopped one last.
		assertEquals(SystemEvent.TYPE_TRACKING_STARTED, CaptureFilter.EVENTS.get(0).get(SystemEvent.EVENT_TYPE));
		assertEquals(SystemEvent.TYPE_TRACKING_STOPPED,
				CaptureFilter.EVENTS.get(CaptureFilter.EVENTS.size() - 1).get(SystemEvent.EVENT_TYPE));
	}

	@Test(timeout = 20000)
	public void startingTwiceOrStoppingIdleIsRefused() throws Exception {
		// No filter chain is attached here; only the start and stop state rules are checked.
		manager.createSession(SessionMode.LiveTetSessionV5, null);
		// Stopping before any start must throw EyetrackerException.
		try {
			manager.stopTracking();
			fail("stopped an idle tracker");
		} catch (EyetrackerException expected) {
		}
		manager.startTracking();
		try {
			manager.startTracking();
			fail("started tracking twice");
		} catch (EyetrackerException expected) {
		}
		manager.stopTracking();
	}

	@Test(timeout = 20000)
	public void savedCalibrationLoadsBackAndAMissingFileFails() throws Exception {
		// The cast relies on the V5 mode producing a LiveTetSessionV5, whose calib field exposes
		// the calibration window state.
		LiveTetSessionV5 session = (LiveTetSessionV5) manager.createSession(SessionMode.LiveTetSessionV5, null);
		session.startCalibration(TetNumCalibPoints.TetNumCalibPoints_High);
		assertTrue(session.calib.windowVisible());
		// The calibration window opens at once; this waits until calibration has ended and the
		// window is gone, bounded by the test's timeout.
		while (session.calib.isCalibrating() || session.calib.windowVisible()) {
			Thread.sleep(20);
		}
		File file = File.createTempFile("calibration", ".tet");
		session.saveCalibrationToFile(file.getAbsolutePath());
		assertTrue(file.length() > 0);
		session.loadCalibrationFromFile(file.getAbsolutePath());
		// Once the file is deleted, the second load points at a missing path and must throw; any
		// exception type is accepted.
		assertTrue(file.delete());
		try {
			session.loadCalibrationFromFile(file.getAbsolutePath());
			fail("loaded a missing calibration");
		} catch (Exception expected) {
		}
		// A failed load must not leave the session in the calibrating state.
		assertFalse(session.calib.isCalibrating());
	}

	@Test(timeout = 30000)
	public void recordedLiveSessionReplaysWithTheSamePositions() throws Exception {
		FilterChainBuilder.addFilterChain(manager.createSession(SessionMode.LiveTetSessionV2, null),
				new FilterDefinition(ScreenshotFilter.class.getName()), new FilterDefinition(SerializationFilter.class.getName()),
				new FilterDefinition(CaptureFilter.class.getName()));
		// The recording is expected under the global SessionDirectory with the SessionName plus
		// .session.
		File recording = new File(PreferencesUtil.getGlobalPreferences("SessionDirectory"),
				PreferencesUtil.getGlobalPreferences("SessionName") + ".session");
		trackAWhile(400, 300);
		// Closing the session ends the recording; gazePositions returns a new list, so the
		// recorded values survive the clear below.
		manager.closeSession();
		List<String> recorded = gazePositions();

		CaptureFilter.EVENTS.clear();
		Preferences replay = PreferencesUtil.newPreferences();
		// The replay session takes its file name from the GlobalPreferences node of the
		// preferences passed to createSession.
		replay.node("GlobalPreferences").put(ReplaySession.PREFKEY_SESSION_FILENAME, recording.getAbsolutePath());
		FilterChainBuilder.addFilterChain(manager.createSession(SessionMode.ReplaySession, replay),
				new FilterDefinition(CaptureFilter.class.getName()));
		manager.startTracking();
		// Blocks until the session-stopped system event is captured, so the comparison sees the
		// whole replay.
		CaptureFilter.waitForSystemEvent(SystemEvent.TYPE_SESSION_STOPPED);
		assertEquals(recorded, gazePositions());
	}
}
