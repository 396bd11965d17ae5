package de.dfki.util.datafield;

/**
 * A {@link AbstractSignatureMarkedDataField} named after its definition.
 */
public abstract class AbstractNamedSignatureMarkedDataField extends AbstractSignatureMarkedDataField
{
	private static final long serialVersionUID = 8514106018417853062L;

	/**
	 * @param nfd the definition, which also gives the name
	 */
	public AbstractNamedSignatureMarkedDataField( NamedFieldDefinition nfd )
	{
		super( nfd );
	}

	/**
	 * @return the name of the definition
	 */
	public String getName()
	{
		// The cast holds because the only constructor takes a NamedFieldDefinition.
		return ( (NamedFieldDefinition) getFieldDefinition() ).getName();
	}

	/**
	 * @return the name followed by the values
	 */
	public String toString()
	{
		// Gives e.g. "Name{a=1, b=2}".
		return getName() + super.toString();
	}
}
