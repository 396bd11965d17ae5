package de.dfki.util.event;

import de.dfki.util.datafield.SignatureMarkedDataField;

/**
 * An event: a data field defined by an {@link EventDefinition}, which gives
 * its name and category.
 * @see EventImpl
 */
public interface Event extends SignatureMarkedDataField {

	/**
	 * @return the name of the event definition
	 */
	public String getName();

	/**
	 * @return the category of the event
	 */
	public String getCategory();

	/**
	 * @return the definition of this event
	 */
	public EventDefinition getEventDefinition();

	/**
	 * @param e another event
	 * @return whether this event's definition is a parent of e's and e holds
	 *         all of this event's values
	 */
	public boolean isSuperEventOf(Event e);

	/**
	 * @param ed an event definition
	 * @return whether this event is defined by ed or one of its children
	 */
	public boolean isInstanceOf(EventDefinition ed);

	/**
	 * @param e another event
	 * @return whether this event equals e or e is a super event of it
	 */
	public boolean matches(Event e);
}
