/*
 * Writes a system event and a tracking event with an ObjectStreamSerializer to a temporary file,
 * then reads them back in the same order with an ObjectStreamDeserializer. Both sides need
 * initialize before use, and the writer is closed before the reader opens the file. The read
 * events must equal the written ones, still be instances of their definitions and pass the
 * signature check, and a third read must end with EOFException.
 */
package de.dfki.eyetracker.io.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.util.event.Event;

import java.io.EOFException;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Events written by {@link ObjectStreamSerializer} are read back by
 * {@link ObjectStreamDeserializer}.
 */
public class ObjectStreamSerializerTest {

	@Test
	public void eventsRoundTripThroughJavaSerialization() throws Exception {
		File file = File.createTempFile("events", ".ser");
		file.deleteOnExit();
		Event system = SystemEvent.EVENT_SYSTEM.createEvent();
		system.put(SystemEvent.EVENT_TYPE, SystemEvent.TYPE_SCREEN_CHANGED);
		system.put(SystemEvent.SCREENSHOT_NUMBER_AND_SUFFIX, "001.screenshot.png");
		Map<String, Object> raw = new HashMap<String, Object>();
		raw.put("gazePosXLeftEye", 0.25);
		// The raw gaze map holds a double and an integer, so both value types go through
		// serialization.
		raw.put("timeStampSec", 12);
		Event tracking = TrackingEvent.EVENT_TRACKING.createEvent();
		tracking.put(TrackingEvent.GAZE_DATA_RAW, raw);

		ObjectStreamSerializer out = new ObjectStreamSerializer(file);
		out.initialize();
		out.writeEvent(system);
		out.writeEvent(tracking);
		out.close();

		ObjectStreamDeserializer in = new ObjectStreamDeserializer(file);
		in.initialize();
		Event first = in.readEvent();
		Event second = in.readEvent();
		assertEquals(system, first);
		assertEquals(tracking, second);
		assertTrue(first.isInstanceOf(SystemEvent.EVENT_SYSTEM));
		assertTrue(second.isInstanceOf(TrackingEvent.EVENT_TRACKING));
		first.checkSignatureCompliance();
		// Only two events were written, so a third read must end with EOFException rather than
		// return a value.
		try {
			in.readEvent();
			fail("read past the last event");
		} catch (EOFException expected) {
		}
	}
}
