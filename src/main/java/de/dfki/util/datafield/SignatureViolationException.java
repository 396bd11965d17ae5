package de.dfki.util.datafield;

/**
 * Thrown when a {@link SignatureMarked} data field does not comply with its
 * {@link FieldDefinition}: a mandatory field is missing or a field is not
 * allowed by the definition.
 */
public class SignatureViolationException extends RuntimeException
{
	/**
	 * This exception is unchecked, so declaring it in a throws clause does not force callers to
	 * catch it.
	 */
	private static final long serialVersionUID = 2871503462960458193L;

	/**
	 * @param message names the offending field
	 */
	public SignatureViolationException( String message )
	{
		super( message );
	}
}
