package de.dfki.eyetracker.event;

import de.dfki.util.event.Event;
import de.dfki.util.event.EventDefinition;
import de.dfki.util.event.EventImpl;

/**
 * Event subclass for events that report internal state changes of the
 * EyeTracker2Java framework such as the start or end of a tracking session.<br>
 * <br>
 * The SystemEvent class offers the following keys:
 * <ul>
 * <li>EventType (required)
 * <li>ReplayFile (optional)
 * <li>Screenshot Filename Suffix (optional)
 * </ul>
 *
 */
public class SystemEvent extends EventImpl {
	/**
	 * one of the possible constants for the field
	 * {@code SystemEvent.EVENT_TYPE}
	 */
	public static final String TYPE_TRACKING_STARTED = "Tracking started";
	/**
	 * one of the possible constants for the field
	 * {@code SystemEvent.EVENT_TYPE}
	 */
	public static final String TYPE_TRACKING_STOPPED = "Tracking stopped";
	/**
	 * one of the possible constants for the field
	 * {@code SystemEvent.EVENT_TYPE}
	 */
	public static final String TYPE_SESSION_STARTED = "Session started";
	/**
	 * one of the possible constants for the field
	 * {@code SystemEvent.EVENT_TYPE}
	 */
	public static final String TYPE_SESSION_STOPPED = "Session stopped";
	/**
	 * one of the possible constants for the field
	 * {@code SystemEvent.EVENT_TYPE}
	 */
	public static final String TYPE_SCREEN_CHANGED = "Screen changed";
	/**
	 * name of the event type field used in {@code SystemEvent} instances
	 */
	public static final String EVENT_TYPE = "EventType";
	/**
	 * name of the replay file field used in {@code SystemEvent} instances
	 */
	public static final String REPLAY_FILE = "ReplayFile";
	/**
	 * name of the screenshot number field used in {@code SystemEvent} instances
	 */
	public static final String SCREENSHOT_NUMBER_AND_SUFFIX = "Screenshot Filename Suffix";
	/**
	 * EventDefinition instance that is used to register the SystemEvent class in
	 * the default EventDefinitionRegistry
	 */
	public static final EventDefinition EVENT_SYSTEM = new EventDefinition(
			"SystemEvent", "System", new String[] { EVENT_TYPE },
			new String[] { REPLAY_FILE, SCREENSHOT_NUMBER_AND_SUFFIX });

	/**
	 * constructor method with default EventDefinition parameter
	 *
	 * @param ed
	 *            EventDefinition instance from the EventDefinitionManager
	 */
	public SystemEvent(EventDefinition ed) {
		// The superclass receives the definition as given. Nothing here checks that it is
		// EVENT_SYSTEM, so the required EventType key is declared only by that definition and is
		// not enforced by this constructor.
		super(ed);
	}

	/**
	 * Returns whether or not the specified event instance is of type {@code
	 * SystemEvent} with value {@code SystemEvent.TYPE_SCREEN_CHANGED} of the
	 * field {@code SystemEvent.EVENT_TYPE}.
	 *
	 * @param e
	 *            event instance to test for {@code TYPE_SCREEN_CHANGED}
	 * @return returns true when the event is of the requested type, false
	 *         otherwise
	 */
	public static boolean isTypeScreenChanged(Event e) {
		// Only the EVENT_TYPE value is compared, never the class or definition of e, so any event
		// carrying this exact string matches. Calling equals on the constant gives false when the
		// field is absent or holds a different value, but a null e throws NullPointerException.
		return TYPE_SCREEN_CHANGED.equals(e.get(EVENT_TYPE));
	}

	/**
	 * Returns whether or not the specified event instance is of type {@code
	 * SystemEvent} with value {@code SystemEvent.TYPE_SESSION_STARTED} of the
	 * field {@code SystemEvent.EVENT_TYPE}.
	 *
	 * @param e
	 *            event instance to test for the type {@code
	 *            TYPE_SESSION_STARTED}
	 * @return returns true when the event is of the requested type, false
	 *         otherwise
	 */
	public static boolean isTypeSessionStarted(Event e) {
		// This is an exact, case-sensitive match against the constant, and a missing EventType
		// field gives false.
		return TYPE_SESSION_STARTED.equals(e.get(EVENT_TYPE));
	}

	/**
	 * Returns whether or not the specified event instance is of type {@code
	 * SystemEvent} with value {@code SystemEvent.TYPE_SESSION_STOPPED} of the
	 * field {@code SystemEvent.EVENT_TYPE}.
	 *
	 * @param e
	 *            event instance to test for the type {@code
	 *            TYPE_SESSION_STOPPED}
	 * @return returns true when the event is of the requested type, false
	 *         otherwise
	 */
	public static boolean isTypeSessionStopped(Event e) {
		// This is the same check as the other isType methods, only with the session-stopped
		// constant.
		return TYPE_SESSION_STOPPED.equals(e.get(EVENT_TYPE));
	}

	/**
	 * Returns whether or not the specified event instance is of type {@code
	 * SystemEvent} with value {@code SystemEvent.TYPE_TRACKING_STARTED} of the
	 * field {@code SystemEvent.EVENT_TYPE}.
	 *
	 * @param e
	 *            event instance to test for the type {@code TYPE_TRACKING_STARTED}
	 * @return returns true when the event is of the requested type, false
	 *         otherwise
	 */
	public static boolean isTypeTrackingStarted(Event e) {
		// The five TYPE_ constants are distinct strings, so at most one of these isType methods
		// returns true for a given event.
		return TYPE_TRACKING_STARTED.equals(e.get(EVENT_TYPE));
	}

	/**
	 * Returns whether or not the specified event instance is of type {@code
	 * SystemEvent} with value {@code SystemEvent.TYPE_TRACKING_STOPPED} of the
	 * field {@code SystemEvent.EVENT_TYPE}.
	 *
	 * @param e
	 *            event instance to test for the type {@code TYPE_TRACKING_STOPPED}
	 * @return returns true when the event is of the requested type, false
	 *         otherwise
	 */
	public static boolean isTypeTrackingStopped(Event e) {
		return TYPE_TRACKING_STOPPED.equals(e.get(EVENT_TYPE));
	}
}
