package de.dfki.util.event;

/**
 * Hands events to the {@link EventListener}s registered for their
 * categories.
 * @see AbstractEventSupplier
 */
public interface EventSupplier {

	/**
	 * Registers a listener for each of its categories.
	 * @param l the listener
	 */
	public void addEventListener(EventListener l);

	/**
	 * Removes a listener from all categories.
	 * @param l the listener
	 */
	public void removeEventListener(EventListener l);

	/**
	 * Hands the event to the listeners of its category and its parents'.
	 * @param e the event
	 */
	public void raiseEvent(Event e);
}
