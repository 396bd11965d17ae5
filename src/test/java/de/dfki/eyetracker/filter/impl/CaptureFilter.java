package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Filter stage for the tests: keeps every event that reaches it, in order,
 * in {@link #EVENTS}.
 */
public class CaptureFilter extends AbstractEventFilter {

	/** the events captured by all instances */
	public static final List<Event> EVENTS = new CopyOnWriteArrayList<Event>();

	@Override
	public void processTrackingEvent(Event e) {
		// The list is copy-on-write, so waitForSystemEvent can stream it while events are being
		// added.
		EVENTS.add(e);
	}

	@Override
	public void processSystemEvent(Event e) {
		EVENTS.add(e);
	}

	/**
	 * Waits until an event with the given "EventType" has been captured.
	 */
	public static void waitForSystemEvent(String type) throws InterruptedException {
		// Polls every 20 ms with no time limit.
		while (EVENTS.stream().noneMatch(e -> type.equals(e.get("EventType")))) {
			Thread.sleep(20);
		}
	}
}
