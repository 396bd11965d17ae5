/*
 * Checks that a chain of DebugDrawingFilter followed by CaptureFilter still forwards tracking
 * events after every open AWT frame has been sent a window-closing event. A dummy session gets the
 * chain, one event is raised, all frames are closed on the event dispatch thread, a second event
 * is raised, and the captured count must be two.
 */
package de.dfki.eyetracker.filter.impl;

import static org.junit.Assert.assertEquals;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.util.event.Event;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * {@link DebugDrawingFilter} draws into a window of its own and hands every
 * event on.
 */
public class DebugDrawingFilterTest {

	/**
	 * Closes the manager's current session after each test so the next test can create its own.
	 */
	@After
	public void tearDown() {
		TrackingSessionManager.getInstance().closeSession();
	}

	/**
	 * Builds a tracking event whose processed gaze map holds left and right eye pixel coordinates
	 * and raises it on the given session.
	 */
	private static void raise(TrackingSession session) {
		Map<String, Object> gaze = new HashMap<String, Object>();
		gaze.put("gazePixelXLeftEye", 40);
		gaze.put("gazePixelXRightEye", 60);
		gaze.put("gazePixelYLeftEye", 50);
		gaze.put("gazePixelYRightEye", 70);
		Event e = TrackingEvent.EVENT_TRACKING.createEvent();
		e.put(TrackingEvent.GAZE_DATA_PROCESSED, gaze);
		session.raiseEvent(e);
	}

	@Test
	public void eventsPassOnAfterTheUserClosedTheWindow() throws Exception {
		EyeTracker2Java.initialize();
		TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);
		// CaptureFilter.EVENTS is static and shared between tests, so it is emptied first;
		// otherwise the count of two would include earlier events.
		CaptureFilter.EVENTS.clear();
		FilterChainBuilder.addFilterChain(session, new FilterDefinition(DebugDrawingFilter.class.getName()),
				new FilterDefinition(CaptureFilter.class.getName()));
		raise(session);
		// Frame.getFrames reaches the filter's window without a reference to it; dispatching
		// WINDOW_CLOSING on the event dispatch thread acts as the user closing it.
		for (Frame frame : Frame.getFrames()) {
			SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		}
		raise(session);
		assertEquals(2, CaptureFilter.EVENTS.size());
	}
}
