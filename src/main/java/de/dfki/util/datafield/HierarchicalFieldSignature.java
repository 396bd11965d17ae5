/*
 * Describes a named field signature that may sit below a parent definition in a hierarchy. The
 * constructor fixes the chain of ancestors once, as the parent's own ancestors followed by the
 * parent itself; the ancestor names are derived from that chain on first request and then cached.
 * Parent tests compare by name: isParentFieldOf looks for this signature's name among the other
 * definition's ancestor names, and isSuperDefinitionOf adds equality to that test.
 */
package de.dfki.util.datafield;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A named field signature with an optional parent definition.
 */
public class HierarchicalFieldSignature extends NamedFieldSignature
implements HierarchicalFieldDefinition
{

    private static final long serialVersionUID = 6612359435656903798L;

    
    
    /**
     * Names in the order of mParentFieldDefinitions; null until getParentFieldNames first runs and
     * never rebuilt after, which holds because the chain it mirrors cannot change after
     * construction.
     */
    private Collection<String> mParentFieldNames; // built lazily

    private final HierarchicalFieldDefinition mParentFieldDefinition;
    /**
     * Every ancestor, not only the direct parent; unmodifiable, and empty rather than null when
     * there is no parent.
     */
    private final Collection<HierarchicalFieldDefinition> mParentFieldDefinitions;
    
 
    // ---- constructor ----
    
    public HierarchicalFieldSignature( String name,
            String[] mandatory, String[] optional,
            HierarchicalFieldDefinition parentFieldDf) 
    {
        // Wraps the two name arrays in a FieldSignature; like the other constructors it ends in
        // the last one, which builds the hierarchy.
        this( name, new FieldSignature( mandatory, optional ), parentFieldDf );
    }
    
    
    public HierarchicalFieldSignature( String name,
            String[] mandatory, Fields optional) 
    {
        // Passes no parent, so this signature gets an empty ancestor chain.
        this( name, new FieldSignature( mandatory, optional ), null );
    }

    
    public HierarchicalFieldSignature( String name,
            Fields mandatory, String[] optional) 
    {
        this( name, new FieldSignature( mandatory, optional ), null );
    }

    
    public HierarchicalFieldSignature( String name, FieldDefinition df )
    {
        this( name, df, null );
    }

    
    public HierarchicalFieldSignature( String name, FieldDefinition df,
            HierarchicalFieldDefinition parentFieldDefinition)
    {
        super( name, df);
        this.mParentFieldDefinition = parentFieldDefinition;
        if ( parentFieldDefinition != null )
        {
            // add all ancestors of the parent plus the parent itself
            List<HierarchicalFieldDefinition> parentFieldDefinitions
            = new LinkedList<HierarchicalFieldDefinition>();
            // The parent's chain comes first and the parent last; for a parent B that itself sits
            // under A this gives [A, B].
            parentFieldDefinitions.addAll( parentFieldDefinition.getParentFieldDefinitions() );
            parentFieldDefinitions.add( parentFieldDefinition );
            mParentFieldDefinitions =
                Collections.unmodifiableList(
                        parentFieldDefinitions );
        }
        else
        {
            // make it empty
            mParentFieldDefinitions =
                    Collections.emptyList();
        }
    }

    
    // ---- getter/setter/handling methods ------
    
    
    /**
     * Checks whether the given field is a parent field of this
     * DF in the hierarchical aspect. So it does not check names or types,
     * which may make sense to ensure whether a stored value matches a field 
     * definition.
     * 
     * @param fieldName
     */
    public boolean isParentField( String fieldName )
    {
        return getParentFieldNames().contains( fieldName );
    }
    
    
    public boolean isParentFieldOf( HierarchicalFieldDefinition subDF )
    {
        // Matching is by name, not identity: if subDF's ancestors are named A and B and this
        // signature is named A, the result is true even when this object is not the one in subDF's
        // chain.
        return subDF.getParentFieldNames().contains( getName() );
    }
    
    
    public Collection<String> getParentFieldNames()
    {
        // Built from the fixed ancestor chain on the first call; later calls return the same
        // unmodifiable collection.
        if ( mParentFieldNames != null ) return mParentFieldNames;
        else
        {
            // build field names
            Collection<String> dfnames = new LinkedList<String>();
            for ( HierarchicalFieldDefinition df: getParentFieldDefinitions() )
            {
                dfnames.add( df.getName() );
            }
            mParentFieldNames = Collections.unmodifiableCollection( dfnames );
            return mParentFieldNames;
        }
    }
   
    
    public Collection<HierarchicalFieldDefinition> getParentFieldDefinitions()
    {
        return mParentFieldDefinitions;
    }
    

    public HierarchicalFieldDefinition getParentFieldDefinition()
    {
        return mParentFieldDefinition;
    }


    public boolean isSuperDefinitionOf(HierarchicalFieldDefinition hfd) 
    {
        // True when hfd equals this signature by the inherited equals, or when this name appears
        // among hfd's ancestor names.
        return equals( hfd ) || isParentFieldOf( hfd );
    }


}
