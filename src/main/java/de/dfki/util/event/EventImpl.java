package de.dfki.util.event;

import de.dfki.util.datafield.AbstractNamedSignatureMarkedDataField;

import java.util.Iterator;

/**
 * Generic Event, created on basis of an {@link EventDefinition}.
 * 
 * @see Event
 * @see EventDefinition
 * 
 */
public class EventImpl extends AbstractNamedSignatureMarkedDataField implements Event {

	/**
	 * Clone constructor
	 * @param e
	 */
	protected EventImpl(Event e) {
		// The copy shares e's definition; the field values come from readFrom.
		super(e.getEventDefinition());
		readFrom(e);
	}

	/**
	 * Create a new event with an {@link EventDefinition}.
	 * 
	 * @param ed
	 */
	public EventImpl(EventDefinition ed) {
		super(ed);
		// The category and definition getters depend on a non-null definition.
		if (ed==null) {
			throw new NullPointerException("no event definition given");
		}
	}

	/**
	 * @see de.dfki.util.event.Event#getCategory()
	 */
	public String getCategory() {
		return getEventDefinition().getCategory();
	}

	/**
	 * Return the EventDefinition that defines this Event.
	 * 
	 * @return the EventDefinition
	 */
	public EventDefinition getEventDefinition() {
		return (EventDefinition) getFieldDefinition();
	}

	/**
	 * Allows cloning of events
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		return new EventImpl(this);
	}

	/**
	 * Equality check.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Compared with a String, only the name counts; String.equals on the other side never
		// returns true for an event.
		if (o instanceof String) { // equality of event names
			return getName().equals(o);
		} else if (o instanceof Event) {
			// check event definition and content map
			if (!getEventDefinition().equals(((Event) o).getEventDefinition()))
				return false;
			// The definitions must be equal before the field contents are compared.
			return super.equals(o);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dfki.util.event.Event#matches(de.dfki.util.event.Event)
	 */
	public boolean matches(Event e) {
		return (equals(e) || e.isSuperEventOf(this)) ? true : false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dfki.util.event.Event#isSuperEventOf(de.dfki.util.event.Event)
	 */
	public boolean isSuperEventOf(Event e) {
		// Every field this event holds must be non-null and equal in e. For example, eventY with
		// feld2 "einSuperWert!" matches eventZ on feld2, but not eventZb.
		if (!getEventDefinition().isParentFieldOf(e.getEventDefinition()))
			return false;
		for (Iterator iterator = ids().iterator(); iterator.hasNext();) {
			String id = (String) iterator.next();
			Object o = e.get(id);
			if (o == null) {
				return false;
			}
			if (!o.equals(get(id)))
				return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dfki.util.event.Event#isInstanceOf(de.dfki.util.event.EventDefinition)
	 */
	public boolean isInstanceOf(EventDefinition ed) {
		EventDefinition thisDef = getEventDefinition();
		// True for the event's own definition or for any definition that is its parent.
		if (!(thisDef.equals(ed) || ed.isParentFieldOf(thisDef)))
			return false;
		return true;
	}

	/** serial version UID for java serialization */
	private static final long serialVersionUID = 5908934054117565372L;
}
