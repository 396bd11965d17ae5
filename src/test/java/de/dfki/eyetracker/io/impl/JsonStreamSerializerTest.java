/*
 * Round-trips one tracking event through a JSON file. The test builds an event holding a nested
 * map of raw gaze values and a non-ASCII string, and prints its JSON form. It writes the event to
 * target/test.json with the serializer and closes it, then reads it back with the deserializer and
 * asserts that the two events are equal.
 */
package de.dfki.eyetracker.io.impl;

import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.util.event.Event;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class JsonStreamSerializerTest {

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void testObjectToJson() throws Exception {
		JsonStreamSerializer jss = new JsonStreamSerializer(new File("target/test.json"));
		// The serializer is initialized before any event is written to it.
		jss.initialize();
		Event e = TrackingEvent.EVENT_TRACKING.createEvent();
		
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("cameraPosXLeftEye", 0.1);
		m.put("cameraPosXRightEye", 0.2);
		m.put("cameraPosYLeftEye", 0.3);
		m.put("cameraPosYRightEye", 0.4);
		m.put("distanceLeftEye", 501.0);
		m.put("distanceRightEye", 550.5);
		m.put("gazePosXLeftEye", 0.5);
		m.put("gazePosXRightEye", 0.6);
		m.put("gazePosYLeftEye", 0.7);
		m.put("gazePosYRightEye", 0.8);
		m.put("pupilDiameterLeftEye", 4.0);
		m.put("pupilDiameterRightEye", 4.1);
		m.put("timeStampMicroSec", 100);
		m.put("timeStampSec", 200);
		m.put("validityLeftEye", 4);
		m.put("validityRightEye", 4);
		e.put("gazeDataRaw", m);
		// read back in UTF-8 whatever the platform charset
		e.put("comment", "Gr\u00fc\u00dfe");
		
		// Wrapping under "Event" is only for the printed output; the assertion below does not use
		// this object.
		JSONObject json = new JSONObject();
		json.put("Event", jss.objectToJson(e));
		System.out.println(json.toString());
		
		jss.writeEvent(e);
		// Closing comes before the deserializer opens the same path, so the written event is in
		// the file when it is read.
		jss.close();

		JsonStreamDeserializer jsd = new JsonStreamDeserializer(new File("target/test.json"));
		jsd.initialize();
		
		Event test = jsd.readEvent();
		
		System.out.println(test);
		System.out.println(test.getName());
		System.out.println(test.getCategory());
		// Passes only if the read event equals the original under Event's equals, including the
		// nested gaze map and the comment string.
		assertEquals(e, test);
	}
}
