package de.dfki.util.datafield;

import java.io.Serializable;
import java.util.Collection;

/**
 * A container of values stored under field names (ids).
 */
public interface DataField extends Serializable, Cloneable
{
	/**
	 * Stores a value under the given id, replacing an earlier one.
	 */
	public void put( String id, Object value );

	/**
	 * @return the value stored under the id, or <code>null</code>
	 */
	public Object get( String id );

	/**
	 * @return the <code>toString()</code> of the value stored under the id,
	 *         or <code>null</code>
	 */
	public String getAsString( String id );

	/**
	 * @return the value stored under the id, or <code>null</code>
	 */
	public Object getAsObject( String id );

	/**
	 * @return the value stored under the id as a collection: the value itself
	 *         if it is one, else a collection holding it (empty when absent)
	 */
	public Collection<?> getAsCollection( String id );

	/**
	 * @return the ids of all stored values, in the order they were first put
	 */
	public Collection<String> ids();

	/**
	 * Adds all values of the other field, replacing values of the same id;
	 * values of other ids are kept.
	 */
	public void readFrom( DataField other );

	/**
	 * @return a copy of this data field
	 */
	public Object clone();
}
