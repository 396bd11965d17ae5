package de.dfki.util.datafield;

import de.dfki.util.Strings;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A collection of {@link Field} objects which can be used as mandatory or
 * optional fields of a {@link FieldDefinition}.
 * 
 * The method {@link #isAnyField()} of this class is only for testing reasons
 * of having the ability writing dataFields without the need of enumerating each
 * field.
 * In this case it should return <code>true</code>.
 */
public class Fields implements Serializable 
{    

	private static final long serialVersionUID = -1737306485865492740L;
	/**
	 * Never null: every constructor stores the shared empty list for null input. It is always a
	 * List, so order counts in equals.
	 */
	private final Collection<Field> mFields;
	
	/**
	 * Constructor for the Fields collection.
	 * Converts array to a collection of {@link Field}s.
	 */
	public Fields( String... fields )
	{
		// toFields never returns null, so a null or empty array ends up as the shared empty list.
		this( toFields( fields ) );
	}
	
	/**
	 * Constructor for the Fields collection.
	 * Converts array to a collection of {@link Field}s.
	 */
	public Fields( Field... fields )
	{
		if ( fields != null )
		{
            // The list is backed by the caller's array: it has a fixed size, and changes to the
            // array show through.
            mFields = Arrays.asList( fields );
        }
        else
        {
            mFields = Collections.emptyList();
        }
    }
    
	/**
	 * Constructor for list conversion.
	 * Simply encapsulate given list.
	 */
    public Fields( List<Field> fields )
    {
        if ( fields == null || fields.size() == 0 )
        {
        	mFields = Collections.emptyList();
        }
        else
        {
        	// A read-only view: changes the caller makes to the list still show through.
        	mFields = Collections.unmodifiableList( fields );
        }
    }

    
    /**
     * Converts array into list of fields.
     */
    public static List<Field> toFields( String... strings )
	{
		List<Field> result = new LinkedList<Field>();
		if ( strings != null )
		{
	    	for ( String string : strings )
	    	{
		    	// Entries should not be null, since a Field with a null name throws
		    	// NullPointerException in equals and hashCode.
		    	result.add( new Field( string ) );
			}
	    	return result;
		}
		else
		{
			return result;
		}
	}
    
    
    /**
     * Checks if given field name is contained in the collection of fields.
     * @param name the field name
     */
    public boolean contains( String name )
    {
    	// The name is wrapped so that the list calls Field.equals. A bare String would never match
    	// a Field.
    	return mFields.contains( new Field( name ) );
    }
    
    /**
     * Checks if given field is contained in the collection of fields.
     * You should use {@link #getField( String )} for retrieving it to ensure
     * that if anything was stored with it, it will be also available.
     * 
     * @param field the field
     */
    public boolean contains( Field field )
    {
    	return mFields.contains( field );
    }
    
	/**
	 * Only for testing reasons of having the ability writing dataFields
     * without the need of enumerating each field.
     * In this case it should be overwritten so it returns <code>true</code> .
	 */
    public boolean isAnyField()
    {
        // ANY_FIELD overrides this to return true. Such a list accepts every name but holds none.
        return false;
    }
    
    /**
     * @return the {@link Field} collection
     */
    public Collection<Field> fields()
    {
    	return mFields;
    }
    
    public int fieldCount()
    {
        if ( isAnyField() )
        {
            // An any-field list counts as zero fields, although it accepts every name.
            return 0;
        }
        else
        {
        	return fields().size();
        }
    }
        
    
    
    
    
    // -- convenient methods ---------------------------------------------------
    
    public Field getField( String fieldName )
    {
        for ( Field f : mFields )
        {
            // Field.equals compares names with a String. The first match wins, and the stored
            // instance is returned together with its type.
            if ( f.equals( fieldName ))
            {
                return f;
            }
        }
        return null;
    }

    
    
    // -- overriden core methods --------------------------------------------

    
	/**
     * {@inheritDoc}
	 */
    public boolean equals( Object o )
    {
        // An any-field list equals every object, even null.
        if ( isAnyField() )
        {
            return true;
        }
        if ( o instanceof Fields )
        {
        	Fields other = (Fields) o;
            // Either side being any-field makes them equal. Otherwise the comparison is by
            // position, so ("a","b") differs from ("b","a").
            if ( !other.isAnyField() && !fields().equals( other.fields() ) )
            {
                return false;
            }
            return true;
        }
        if ( o instanceof Collection )
        {
        	// A List of the same names as Strings, in the same order, also compares equal, since
        	// Field.equals accepts a String. A non-List collection never does.
        	return fields().equals( o );
        }
        return false;
    }
    
	/**
     * {@inheritDoc}
	 */
    public String toString()
    {
        if ( isAnyField() )
        {
            return "ANY";
        }
        return Strings.from( fields() );
    }
   
}
