/*
 * Writes a small session file with JsonStreamSerializer: a tracking-started event and three raw
 * gaze samples 20 ms apart. It then replays that file through a ReplaySession created by the
 * TrackingSessionManager. One test puts a screenshot beside the file and checks that
 * PixelCoordsFilter turns each fraction into pixels, in recorded order and framed by system
 * events. The other checks that a file without a screenshot, or one that holds no events, is
 * refused and leaves no session open. Each test gets a fresh temporary directory, and tearDown
 * closes the session.
 */
package de.dfki.eyetracker.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.filter.impl.CaptureFilter;
import de.dfki.eyetracker.filter.impl.PixelCoordsFilter;
import de.dfki.eyetracker.io.impl.JsonStreamSerializer;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A session file written with {@link JsonStreamSerializer} replays through
 * the {@link TrackingSessionManager} and a filter chain.
 */
public class ReplaySessionTest {

	/**
	 * Each row is one sample as x and y screen fractions, used both to write the file and to
	 * compute the expected pixels.
	 */
	private static final float[][] GAZE = { { 0.1234f, 0.5678f }, { 0.3141f, 0.2718f }, { 0.8765f, 0.4321f } };

	private File dir;

	@Before
	public void setUp() throws Exception {
		EyeTracker2Java.initialize();
		dir = Files.createTempDirectory("replay").toFile();
	}

	@After
	public void tearDown() {
		TrackingSessionManager.getInstance().closeSession();
	}

	/**
	 * Returns dir/name.session; every sample puts both eyes on the same point with 1000 s plus i *
	 * 20000 µs, so the samples lie 0, 20 and 40 ms apart.
	 */
	private File writeSession(String name) throws Exception {
		JsonStreamSerializer out = new JsonStreamSerializer(new File(dir, name + ".session"));
		out.initialize();
		Event started = SystemEvent.EVENT_SYSTEM.createEvent();
		started.put(SystemEvent.EVENT_TYPE, SystemEvent.TYPE_TRACKING_STARTED);
		out.writeEvent(started);
		for (int i = 0; i < GAZE.length; i++) {
			Map<String, Object> raw = new HashMap<String, Object>();
			// The float is widened to double, the same widening the expected pixel calculation
			// uses.
			raw.put("gazePosXLeftEye", (double) GAZE[i][0]);
			raw.put("gazePosXRightEye", (double) GAZE[i][0]);
			raw.put("gazePosYLeftEye", (double) GAZE[i][1]);
			raw.put("gazePosYRightEye", (double) GAZE[i][1]);
			raw.put("timeStampSec", 1000);
			raw.put("timeStampMicroSec", i * 20000);
			Event e = TrackingEvent.EVENT_TRACKING.createEvent();
			e.put(TrackingEvent.GAZE_DATA_RAW, raw);
			out.writeEvent(e);
		}
		out.close();
		return new File(dir, name + ".session");
	}

	/**
	 * Puts the file path into a fresh preference tree and asks the manager for a replay session; a
	 * file that cannot be replayed makes this throw EyetrackerException.
	 */
	private TrackingSession open(File session) throws Exception {
		Preferences chain = PreferencesUtil.newPreferences();
		chain.node("GlobalPreferences").put(ReplaySession.PREFKEY_SESSION_FILENAME, session.getAbsolutePath());
		return TrackingSessionManager.getInstance().createSession(SessionMode.ReplaySession, chain);
	}

	@Test(timeout = 20000)
	public void recordedGazeReplaysAsPixelCoordinatesInOrder() throws Exception {
		File session = writeSession("rec");
		// A 64x48 image named after the session lies next to it; the refusal test shows that a
		// session without one is not opened.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "rec.screenshot.png"));
		FilterChainBuilder.addFilterChain(open(session),
				new FilterDefinition(PixelCoordsFilter.class.getName()), new FilterDefinition(CaptureFilter.class.getName()));
		TrackingSessionManager.getInstance().startTracking();
		CaptureFilter.waitForSystemEvent(SystemEvent.TYPE_SESSION_STOPPED);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		List<String> expected = new ArrayList<String>();
		List<String> replayed = new ArrayList<String>();
		// Expected order: tracking started, a screen-changed event that the written file did not
		// contain, one pixel pair per sample, then session stopped.
		expected.add(SystemEvent.TYPE_TRACKING_STARTED);
		expected.add(SystemEvent.TYPE_SCREEN_CHANGED);
		for (float[] gaze : GAZE) {
			// Fraction times screen size in double, cut to int; for example, 0.1234f on a
			// 1920-wide screen gives about 236.93, so 236.
			expected.add((int) (gaze[0] * (double) screen.width) + "," + (int) (gaze[1] * (double) screen.height));
		}
		expected.add(SystemEvent.TYPE_SESSION_STOPPED);
		for (Event e : CaptureFilter.EVENTS) {
			if (e.isInstanceOf(SystemEvent.EVENT_SYSTEM)) {
				replayed.add((String) e.get(SystemEvent.EVENT_TYPE));
			} else {
				// Every non-system event is read as a tracking event carrying the processed gaze
				// map with pixel values.
				Map<?, ?> processed = (Map<?, ?>) e.get(TrackingEvent.GAZE_DATA_PROCESSED);
				replayed.add(processed.get(TrackingEvent.GAZE_PIXEL_X_LEFT_EYE) + "," + processed.get(TrackingEvent.GAZE_PIXEL_Y_RIGHT_EYE));
			}
		}
		assertEquals(expected, replayed);
	}

	@Test
	public void filesThatCannotBeReplayedAreRefused() throws Exception {
		// Has the .session suffix but only plain text inside.
		File notASession = new File(dir, "text.session");
		Files.write(notASession.toPath(), "no events here\n".getBytes());
		for (File file : new File[] { writeSession("noscreenshot"), notASession }) {
			try {
				open(file);
				fail("opened " + file);
			} catch (EyetrackerException expected) {
				// After a refused open, the manager must hold no session.
				assertNull(TrackingSessionManager.getInstance().getSession());
			}
		}
	}
}
