/*
 * Checks that DefaultFilterInput returns the stage it was built with, hands a tracking event to
 * that stage's processTrackingEvent, and holds one registered output, which registering null
 * clears.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.FilterOutput;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.util.event.Event;

import java.util.prefs.Preferences;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DefaultFilterInputTest {

	/**
	 * Built once for all tests in createFilterStage.
	 */
	static FilterStage stage = null;

	/**
	 * Set by the stage when it processes an event, and reset before each test so no test sees an
	 * event left by another.
	 */
	static Event event = null;

	@BeforeClass
	public static void createFilterStage() {
		// The anonymous stage's only behaviour is to store the last event it processed.
		stage = new AbstractEventFilter() {

			@Override
			public void processTrackingEvent(Event e) {
				DefaultFilterInputTest.event = e;
			}

			@Override
			public void initialize(Preferences prefs) throws Exception {
			}
		};

	}

	@Before
	public void clearEvent() {
		event = null;
	}

	@Test
	public void testGetFilterStage() {
		FilterInput input = new DefaultFilterInput(stage);
		Assert.assertSame("returned FilterStage is not the same", stage, input.getFilterStage());
	}

	@Test
	public void testHandleTrackingEvent() {
		FilterInput input = new DefaultFilterInput(stage);

		// test tracking event
		Event e = new TrackingEvent(TrackingEvent.EVENT_TRACKING);
		input.handleEvent(e);
		// assertSame requires the very object that was passed in, not an equal one.
		Assert.assertSame("stage received nothing or a different event", e, event);

	}

	@Test
	public void testRegisterAndGetOutput() {
		FilterInput input = new DefaultFilterInput(stage);
		FilterOutput output = new DefaultFilterOutput(null);

		// A new input starts with no output registered.
		Assert.assertNull("The filter input must have no registered to an output", input.getOutput());
		input.registerOutput(output);
		Assert.assertSame("The filter input is registered to none or the wrong output", output, input.getOutput());
		input.registerOutput(null);
		Assert.assertNull("The filter input must have no registered to an outout again", input.getOutput());
	}

}
