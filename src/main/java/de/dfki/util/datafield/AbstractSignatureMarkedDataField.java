package de.dfki.util.datafield;

/**
 * Base implementation of {@link SignatureMarkedDataField}.
 */
public abstract class AbstractSignatureMarkedDataField extends AbstractDataField
		implements SignatureMarkedDataField
{
	private static final long serialVersionUID = -2165713287396385512L;

	private final FieldDefinition mFieldDefinition;

	/**
	 * @param fd the definition this field complies with
	 */
	public AbstractSignatureMarkedDataField( FieldDefinition fd )
	{
		mFieldDefinition = fd;
	}

	/**
	 * Copies the values and the definition of the other field.
	 */
	public AbstractSignatureMarkedDataField( SignatureMarkedDataField other )
	{
		// The definition must be set before readFrom runs, because readFrom filters by it.
		this( other.getFieldDefinition() );
		readFrom( other );
	}

	/**
	 * Takes only the values of the other field that this field's definition allows.
	 */
	public void readFrom( DataField other )
	{
		// Ids the definition does not allow are dropped silently, so the result can still lack
		// mandatory fields.
		for ( String id : other.ids() )
		{
			if ( mFieldDefinition.isValidFieldName( id ) )
			{
				put( id, other.get( id ) );
			}
		}
	}

	public FieldDefinition getFieldDefinition()
	{
		return mFieldDefinition;
	}

	public void checkSignatureCompliance() throws SignatureViolationException
	{
		for ( Field field : mFieldDefinition.getMandatoryContentFields().fields() )
		{
			// Mandatory fields are matched to stored ids by name.
			if ( !ids().contains( field.toString() ) )
			{
				throw new SignatureViolationException( "mandatory field '" + field + "' is missing" );
			}
		}
		// Missing mandatory fields are checked first, so they are reported before a disallowed
		// field.
		for ( String id : ids() )
		{
			if ( !mFieldDefinition.isValidFieldName( id ) )
			{
				throw new SignatureViolationException( "field '" + id + "' is not allowed by " + mFieldDefinition );
			}
		}
	}
}
