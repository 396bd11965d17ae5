package de.dfki.util.datafield;

/**
 * A {@link FieldDefinition} with a name.
 */
public interface NamedFieldDefinition extends FieldDefinition
{
	/**
	 * @return the name of this definition
	 */
	public String getName();
}
