package de.dfki.util.event;

import de.dfki.util.datafield.Field;
import de.dfki.util.datafield.FieldDefinition;
import de.dfki.util.datafield.FieldSignature;
import de.dfki.util.datafield.Fields;
import de.dfki.util.datafield.HierarchicalFieldSignature;

import java.lang.reflect.Constructor;

/**
 * 
 * An EventDefinition is used to create proper events.
 *
 *
 */
public class EventDefinition extends HierarchicalFieldSignature implements
		EventFactory {
	
	/**
	 * Create a new EventDefinition with generic field signatures
	 * @param name the definition's name
	 */
	public EventDefinition(String name) {
		// No category, the generic field definition and no parent.
		this(name, EventListener.NO_CATEGORY, FieldDefinition.GENERIC, null);
	}

	/**
	 * Create a new EventDefinition with the fields of the parent definition
	 * @param name the definition's name
	 * @param ed The parent EventDefinition
	 */
	public EventDefinition(String name, EventDefinition ed) {
		// Copies the parent's mandatory and optional content fields into a new signature, keeps
		// the parent's category and also links the parent.
		this(name, ed.getCategory(), //
				new FieldSignature(ed.getMandatoryContentFields(), //
						ed.getOptionalContentFields()), ed);		
	}
	
	/**
	 * Create a new EventDefinition
	 * @param name The name of the event
	 * @param cat The category of the event
	 * @param mandatoryFields The mandatory content fields
	 * @param optionalFields The optional content fields
	 */
	public EventDefinition(String name, String cat, 
						   String[] mandatoryFields, String[] optionalFields) {
		this(name, cat, new FieldSignature(mandatoryFields,optionalFields), null);
	}	
	
	/**
	 * Create a new EventDefinition by inheriting from a parent event
	 * @param name
	 * @param cat
	 * @param mandatoryFields
	 * @param optionalFields
	 * @param ed the parent event definition
	 */
	public EventDefinition(String name, String cat, 
			String[] mandatoryFields, String[] optionalFields, EventDefinition ed) {
		this(name, cat, new FieldSignature(mandatoryFields,optionalFields), ed);
	}	
		
	/**
	 * Create a new EventDefinition
	 * @param name
	 * @param cat
	 * @param mandatoryFields
	 * @param optionalFields
	 */
	public EventDefinition(String name, String cat, 
			Fields mandatoryFields, Fields optionalFields) {
		this(name, cat, new FieldSignature(mandatoryFields,optionalFields), null);
	}	

	/**
	 * Create a new EventDefinition
	 * @param name
	 * @param cat
	 * @param fd
	 * @param parentEventDefinition
	 */
	public EventDefinition(String name, String cat, FieldDefinition fd, EventDefinition parentEventDefinition) {
		super(name, fd, parentEventDefinition);
		mCategory = cat;
	}

	/**
	 * Create a new EventDefinition
	 * @param name
	 * @param cat
	 * @param fd
	 */
	public EventDefinition(String name, String cat, FieldDefinition fd) {
		super(name,fd,null);
		mCategory=cat;
	}
	
	/**
	 * Create an empty Event of the EventDefinition
	 * @return the new event
	 */
	public Event createEvent() {
		return new EventImpl(this);
	}

	/**
	 * eventCls needs a public constructor taking an EventDefinition; otherwise getConstructor
	 * throws NoSuchMethodException. Reflection failures reach the caller as Exception.
	 */
	public <T extends Event> T createEventAs(Class<T> eventCls) throws Exception {
		Constructor<T> ctor = eventCls.getConstructor(EventDefinition.class);
		return ctor.newInstance(this);
	}

	

	
	/**
	 * Get the Events assigned category
	 * @return the category
	 */
	public String getCategory() {
		return mCategory;
	}

	/**
	 * Get the parent event definition
	 * @see FieldDefinition#getParentFieldDefinition()
	 * @return parent EventDefinition or <code>null</code>
	 */
	public EventDefinition getParentEventDefinition() {
		// Every constructor here passes an EventDefinition or null as parent, so this cast holds
		// for definitions built through them.
		return (EventDefinition) super.getParentFieldDefinition();
	}

	/**
	 * Set the type of a field, looking it up in the parent definition
	 * if this definition does not have it.
	 * 
	 * @param fieldName
	 *            the field name
	 * @param fieldType
	 *            the new field type
	 * @return this definition, or <code>null</code> if no such field exists
	 */
	public EventDefinition setType(String fieldName, Class<?> fieldType) {
		// Only this definition and its direct parent are searched here. A field found in the
		// parent has its type changed there.
		Field f = getField(fieldName);
		if (f == null && getParentEventDefinition() != null) {
			f = getParentEventDefinition().getField(fieldName);
		}
		if (f == null) {
			return null;
		}
		f.setType(fieldType);
		return this;
	}

	/**
	 * A field name is valid if it is valid here or in the parent definition.
	 */
	public boolean isValidFieldName(String fieldName) {
		// The parent's override is called, so the check walks up the whole parent chain.
		boolean isValid = super.isValidFieldName(fieldName);
		if (!isValid && getParentEventDefinition() != null) {
			isValid = getParentEventDefinition().isValidFieldName(fieldName);
		}
		return isValid;
	}

	

	public boolean equals(Object o) {
		if (this==o) {
			return true;
		}
		if (!(o instanceof EventDefinition)) {
			return false;
		}
		// Equal only if the categories match and the inherited comparison also holds.
		if (!getCategory().equals(((EventDefinition)o).getCategory())) {
			return false;
		}
		return super.equals(o);
	}
	
	/**
	 * Set only by the constructors.
	 */
	private String mCategory;
	
	/** the serial version UID for java serialization */
	private static final long serialVersionUID = 6076990602451261790L;
	
}
