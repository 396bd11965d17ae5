package de.dfki.util.datafield;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base implementation of {@link DataField} keeping its values in insertion
 * order. Data fields are equal by content.
 */
public abstract class AbstractDataField implements DataField
{
	private static final long serialVersionUID = 7002337405218434925L;

	/**
	 * Ids keep the order in which they were first put; putting an existing id again replaces the
	 * value but keeps its position.
	 */
	private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

	/**
	 * Creates an empty data field.
	 */
	public AbstractDataField()
	{
	}

	/**
	 * Creates a data field holding the values of the other one.
	 */
	public AbstractDataField( DataField other )
	{
		// A subclass overriding readFrom gets this call before its own constructor body has run.
		readFrom( other );
	}

	public void put( String id, Object value )
	{
		mValues.put( id, value );
	}

	public Object get( String id )
	{
		return mValues.get( id );
	}

	public String getAsString( String id )
	{
		Object value = get( id );
		return value == null ? null : value.toString();
	}

	public Object getAsObject( String id )
	{
		return get( id );
	}

	public Collection<?> getAsCollection( String id )
	{
		Object value = get( id );
		if ( value instanceof Collection )
		{
			return (Collection<?>) value;
		}
		// A value that is not a collection comes back as a one-element list, and a missing value
		// as an empty list. Neither list can be modified.
		return value == null ? Collections.emptyList() : Collections.singletonList( value );
	}

	public Collection<String> ids()
	{
		// A read-only live view, so later puts show up in it.
		return Collections.unmodifiableSet( mValues.keySet() );
	}

	public void readFrom( DataField other )
	{
		for ( String id : other.ids() )
		{
			put( id, other.get( id ) );
		}
	}

	public abstract Object clone();

	/**
	 * Equal to a data field with the same values.
	 */
	public boolean equals( Object o )
	{
		// Only the values are compared, so two fields with different definitions but the same
		// values are equal.
		return o instanceof AbstractDataField && mValues.equals( ( (AbstractDataField) o ).mValues );
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		return mValues.hashCode();
	}

	/**
	 * @return the values as <code>{id=value, ...}</code>
	 */
	public String toString()
	{
		return mValues.toString();
	}
}
