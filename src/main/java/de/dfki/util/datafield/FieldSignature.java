package de.dfki.util.datafield;

/**
 * A {@link FieldDefinition} given by its mandatory and optional fields.
 * Signatures are equal by value.
 */
public class FieldSignature implements FieldDefinition
{
	private static final long serialVersionUID = -4927407372870410838L;

	private final Fields mMandatoryFields;

	private final Fields mOptionalFields;

	public FieldSignature( String[] mandatory, String[] optional )
	{
		this( new Fields( mandatory ), new Fields( optional ) );
	}

	public FieldSignature( String[] mandatory, Fields optional )
	{
		this( new Fields( mandatory ), optional );
	}

	public FieldSignature( Fields mandatory, String[] optional )
	{
		this( mandatory, new Fields( optional ) );
	}

	public FieldSignature( Fields mandatory, Fields optional )
	{
		mMandatoryFields = mandatory;
		mOptionalFields = optional;
	}

	public Fields getMandatoryContentFields()
	{
		return mMandatoryFields;
	}

	public Fields getOptionalContentFields()
	{
		return mOptionalFields;
	}

	/**
	 * @return the mandatory or else the optional field of that name, or
	 *         <code>null</code>
	 */
	public Field getField( String fieldName )
	{
		Field f = mMandatoryFields.getField( fieldName );
		// A name in both lists resolves to the mandatory field.
		return f != null ? f : mOptionalFields.getField( fieldName );
	}

	/**
	 * A name is valid if it is mandatory or optional, or if any optional
	 * field is allowed.
	 */
	public boolean isValidFieldName( String fieldName )
	{
		// With ANY_FIELD as the optional fields, every name is valid.
		return mMandatoryFields.contains( fieldName )
				|| mOptionalFields.isAnyField()
				|| mOptionalFields.contains( fieldName );
	}

	/**
	 * Equal to a signature with equal mandatory and optional fields; a named
	 * signature is equal only to a named one.
	 */
	public boolean equals( Object o )
	{
		// A plain signature never equals a named one, which keeps equals symmetric with
		// NamedFieldSignature.equals.
		if ( !( o instanceof FieldSignature )
				|| o instanceof NamedFieldSignature != this instanceof NamedFieldSignature )
		{
			return false;
		}
		FieldSignature other = (FieldSignature) o;
		// An ANY_FIELD list on either side makes that part compare equal.
		return mMandatoryFields.equals( other.mMandatoryFields )
				&& mOptionalFields.equals( other.mOptionalFields );
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		// Only the mandatory fields are hashed, because optional ANY_FIELD equals any list. A
		// mandatory ANY_FIELD also equals anything, so it hashes to a constant 0.
		return mMandatoryFields.isAnyField() ? 0 : mMandatoryFields.fields().hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		return "mandatory: " + mMandatoryFields + ", optional: " + mOptionalFields;
	}
}
