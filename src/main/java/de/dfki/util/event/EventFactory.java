package de.dfki.util.event;

/**
 * A factory that produces events.
 * @see Event
 * @see EventDefinition
 * 
 *
 */
public interface EventFactory {

	/**
	 * Make an empty Event fitting to the EventDefinition this factory has
	 * @return the new event
	 */
	public Event createEvent();

	
	/**
	 * Make an empty Event as instance of a specified event class that fitting to 
	 * the EventDefinition this factory has
	 * @param eventCls The class of the created event
	 * @return the new event
	 */
	
	public <T extends Event> T createEventAs(Class<T> eventCls) throws Exception;
	
}
