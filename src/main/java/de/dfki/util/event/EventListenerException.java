package de.dfki.util.event;

/**
 * Wraps a problem that occurred while an {@link EventListener} handled an
 * event.
 */
public class EventListenerException extends RuntimeException {

	private static final long serialVersionUID = -6019457036337862163L;

	/**
	 * @param cause the problem raised by the handler
	 */
	public EventListenerException(Throwable cause) {
		// Keeps the handler's exception as the cause and passes it on unchecked.
		super(cause);
	}
}
