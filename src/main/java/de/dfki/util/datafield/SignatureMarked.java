package de.dfki.util.datafield;

/**
 * The mark interface for all {@link DataField}s which has an {@link FieldDefinition}.
 * A signature mark means that a datafield can have a signature and that the signature
 * can be checked. 
 * However, it is not necessary that every field has always a signature.
 * Thus, the field does not need to implement the above mentioned methods.
 * 
 * 
 * 
 * @see SimpleDataField
 * @see PoolField
 * @see GroupField
 * @see MultiMapField
 * 
 */
public interface SignatureMarked  
{
    
    /**
     * @return The an {@link FieldDefinition} instance. 
     * Never <code>null</code>
     */
    public FieldDefinition getFieldDefinition();
    
    /**
     * Checks the signature compliance.<br>
     * Check that all mandatory fields are available and  that there are 
     * not other than optional fields availabe
     * in the field. 
     * 
     * In addition, every field has to be compliant with the definitions.
     * 
     * Sub classes can add further checks to this creating wrapper classes.
     * @throws SignatureViolationException 
     */
    public void checkSignatureCompliance() 
    	throws SignatureViolationException;
}
