package de.dfki.util.datafield;

import java.io.Serializable;

/**
 * A named field of a {@link FieldDefinition}, optionally with the type of
 * the values it holds. Fields are equal by name, also to a plain
 * <code>String</code> holding that name.
 */
public class Field implements Serializable
{
	private static final long serialVersionUID = -3310863411839405742L;

	private final String mName;

	/**
	 * Optional, and not part of equals or hashCode.
	 */
	private Class<?> mType;

	/**
	 * @param name the field name
	 */
	public Field( String name )
	{
		mName = name;
	}

	/**
	 * Sets the type of the values stored under this field.
	 */
	public void setType( Class<?> type )
	{
		mType = type;
	}

	/**
	 * Equal to another field or a string with the same name.
	 */
	public boolean equals( Object o )
	{
		if ( o instanceof Field )
		{
			return mName.equals( ( (Field) o ).mName );
		}
		// Only this side accepts a String, because a String never equals a Field. Fields.contains
		// therefore wraps the name in a Field first.
		return mName.equals( o );
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		// The name's hash keeps this consistent with equals, also when comparing to the plain
		// name.
		return mName.hashCode();
	}

	/**
	 * @return the field name
	 */
	public String toString()
	{
		return mName;
	}
}
