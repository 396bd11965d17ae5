package de.dfki.eyetracker.filter;

import de.dfki.util.event.EventSupplier;

/**
 * The FilterOutput interface handles the event broadcasting to attached filter
 * elements and supports more than one simultaneous connection to FilterInput
 * instances. The main method that must be implemented in this class is the
 * {@code addTrackingListener()} method to register a new FilterInput object in
 * the broadcast.
 *
 */
public interface FilterOutput extends EventSupplier {

	/**
	 * Adds one FilterInput instance to broadcast to. The order of the
	 * recieve-notifications in the FilterInputs may be non-deterministic and is
	 * implementation dependent. This method must not throw any exception.
	 *
	 *
	 * @param listener
	 *            the FilterInput instance that implements the
	 *            FilterInput.handleEvent-method. The implementation of that
	 *            method may throw an exception.
	 */
	public void addTrackingListener(FilterInput listener);

	/**
	 * Removes one FilterInput instance to the list of receivers This method may
	 * throw an exception if there was no such listener object in the
	 * distribution list
	 *
	 * @param listener
	 *            the FilterInput instance to be removed
	 */
	public void removeTrackingListener(FilterInput listener);

	/**
	 * retrieve all registered listeners in an array (or empty array if no
	 * listeners are currently registered)
	 *
	 * @return array of all registered listeners as FilterInputs
	 */
	public FilterInput[] getTrackingListeners();

	/**
	 * retrieve the FilterStage instance to which this FilterOutput is attached
	 *
	 * @return FilterStage instance to which this FilterOutput is attached
	 */
	public FilterStage getFilterStage();
}
