package de.dfki.util.datafield;

/**
 * A {@link DataField} with a {@link FieldDefinition} it can be checked against.
 */
public interface SignatureMarkedDataField extends DataField, SignatureMarked
{
}
