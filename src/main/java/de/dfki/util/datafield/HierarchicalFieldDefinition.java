package de.dfki.util.datafield;

import java.util.Collection;

/**
 * A named field definition that may have a parent definition.
 */
public interface HierarchicalFieldDefinition extends NamedFieldDefinition
{

    /**
     * Checks whether the given field is (or fields are) a parent field of this
     * DF in the hierarchical aspect. So it does not checks names or types,
     * which may make sense to ensure whether a stored value matches a field 
     * definition.
     * 
     *
     * @param fieldName
     */
    public boolean isParentField( String fieldName );
    
    
    /**
     * Checks whether the given subDF is one of this DFs direct or transitive
     * subiddFields.
     *
     * @param subDF
     */
    public boolean isParentFieldOf( HierarchicalFieldDefinition subDF );
    
    
    /**
     * Return the names of the direct and indirect parent fields in the
     * hierarchical aspect.
     */
    public Collection<String> getParentFieldNames();
    
    
    /**
     * Return the direct or indirect parent in the hierarchical aspect.
     * This is not the underlying datafield of the parent field name.
     */
    public Collection<HierarchicalFieldDefinition> getParentFieldDefinitions();
    
    
    /**
     * @return the direct parent definition, or <code>null</code> if there is none
     */
    public HierarchicalFieldDefinition getParentFieldDefinition();

    
    /**
     * Checks whether this fd is a super fieldDefinition of the given fd. 
     * This is true if this fd equals to the given fd or if this fd is
     * a parent fd of the given fd.
     * 
     * @param hfd
     */
    public boolean isSuperDefinitionOf( HierarchicalFieldDefinition hfd );
    
}
