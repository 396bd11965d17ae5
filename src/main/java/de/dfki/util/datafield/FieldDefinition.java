package de.dfki.util.datafield;

import java.io.Serializable;

/**
 * Defines the mandatory and optional fields a {@link SignatureMarked} data
 * field may hold.
 */
public interface FieldDefinition extends Serializable
{
	/** No fields at all. */
	public static final Fields NO_FIELDS = new Fields( new String[0] );

	/** Stands for any field name. */
	public static final Fields ANY_FIELD = new Fields( new String[0] )
	{
		private static final long serialVersionUID = 4417092935287512402L;

		// Returning true makes this instance accept every name in isValidFieldName and equal any
		// Fields, while its own list stays empty.
		public boolean isAnyField()
		{
			return true;
		}
	};

	/** No mandatory field, any optional field. */
	public static final FieldSignature GENERIC = new FieldSignature( NO_FIELDS, ANY_FIELD );

	/**
	 * @return the fields that must be present
	 */
	public Fields getMandatoryContentFields();

	/**
	 * @return the fields that may be present
	 */
	public Fields getOptionalContentFields();

	/**
	 * @param fieldName a field name
	 * @return whether a field of this name may be present
	 */
	public boolean isValidFieldName( String fieldName );
}
