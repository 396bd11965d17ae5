package de.dfki.eyetracker.filter;

import de.dfki.util.event.Event;
import de.dfki.util.event.EventListener;

/**
 * The FilterInput interface is a stub for a FilterStage to place all methods
 * that are used for inputs. This materializes in a minimum set of methods for
 * event processing and additional methods to register and handle connections to
 * outputs.
 *
 */
public interface FilterInput extends EventListener {
	/**
	 * Retrieves the attached FilterStage for this FilterInput instance
	 *
	 * @return the FilterStage to which this FilterInput instance belongs
	 */
	public FilterStage getFilterStage();

	/**
	 * convenience method to register a FilterOutput to this input stub.
	 *
	 * @param output
	 *            the output which will supply this input
	 */
	public void registerOutput(FilterOutput output);

	/**
	 * Retrieves the FilterOutput instance that can be used by the filter that
	 * is connected to this input
	 *
	 * @return the FilterOutput associated with this Filter instance, null if
	 *         there is no output attached
	 */
	public FilterOutput getOutput();

	/**
	 * processes all transmitted system events transmitted through this input
	 * stub. This method can be left empty if no implementation is desired.
	 *
	 * @param event
	 *            the system event object
	 */
	public void handleSystemEvent(Event event);

	/**
	 * processes all transmitted tracking events transmitted through this input
	 * stub. This method can be left empty if no implementation is desired.
	 *
	 * @param event
	 *            the tracking event object
	 */
	public void handleTrackingEvent(Event event);
}
