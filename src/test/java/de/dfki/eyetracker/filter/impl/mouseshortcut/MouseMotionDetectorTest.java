package de.dfki.eyetracker.filter.impl.mouseshortcut;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The speed that {@link MouseMotionDetector} reports to its listeners when a
 * fast move starts.
 */
public class MouseMotionDetectorTest {

	@Test
	public void speedIsTheLastStepPerSecond() throws Exception {
		MouseMotionDetector detector = MouseMotionDetector.getInstance();
		// The array lets the lambda store the value; -1 means the listener was never called.
		final int[] speed = { -1 };
		detector.addListener((from, to, direction, speedPerSecond) -> speed[0] = speedPerSecond);
		// nine samples, 10 ms apart, 30 pixels each to the right
		List<Point> queue = new ArrayList<Point>();
		for (int i = 0; i < 9; i++) {
			queue.add(new Point(100 + 30 * i, 500));
		}
		// The private method is reached by name and signature (List, int), so renaming it breaks
		// this test.
		Method fire = MouseMotionDetector.class.getDeclaredMethod("fireMouseMoveEvent", List.class, int.class);
		fire.setAccessible(true);
		fire.invoke(detector, queue, MouseMotionDetector.DIR_O);
		// 30 pixels per 10 ms sample is 30 / 0.01 = 3000 pixels per second.
		assertEquals(3000, speed[0]);
	}
}
