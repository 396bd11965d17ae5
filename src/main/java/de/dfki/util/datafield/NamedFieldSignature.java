package de.dfki.util.datafield;

/**
 * A {@link FieldSignature} with a name; equality includes the name.
 */
public class NamedFieldSignature extends FieldSignature implements NamedFieldDefinition
{
	private static final long serialVersionUID = 1786416390587044615L;

	private final String mName;

	/**
	 * @param name the name of the signature
	 * @param df the definition whose fields are taken
	 */
	public NamedFieldSignature( String name, FieldDefinition df )
	{
		// Only the fields of df are copied. A name df may carry is replaced by this one.
		super( df.getMandatoryContentFields(), df.getOptionalContentFields() );
		mName = name;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Equal to a named signature with the same name and fields.
	 */
	public boolean equals( Object o )
	{
		// super.equals also requires the other to be named, which keeps the comparison symmetric
		// with FieldSignature.equals.
		return o instanceof NamedFieldSignature
				&& mName.equals( ( (NamedFieldSignature) o ).mName )
				&& super.equals( o );
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode()
	{
		// Combining the name's hash with the fields' hash keeps equal signatures hashing equally.
		return mName.hashCode() ^ super.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		return mName + " (" + super.toString() + ")";
	}
}
