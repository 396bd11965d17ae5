/*
 * Runs every test signature against data fields holding each subset of the four test field names
 * and prints the outcome. main or testSignatures walks ALL_FIELDDEFINITIONS; for each definition,
 * test enumerates all index subsets of the field-name array, from empty to full, fills a fresh
 * DataField with one value per chosen name, and prints the field followed by "ok" or by the
 * exception that was thrown. Subsets are produced by counting index tuples like an odometer and
 * collapsing them into sorted sets held in a TreeSet ordered by MapComparator.
 */
package de.dfki.util.datafield;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Prints the signature compliance of data fields filled with every
 * combination of the test field names.
 */
class Signatures
{
    public static String MAND_FIELD_1 = "MandatoryField1";
    public static String MAND_FIELD_2 = "MandatoryField2";
    public static String OPT_FIELD_1 = "OptionalField1";
    public static String OPT_FIELD_2 = "OptionalField2";
    
    /**
     * The order fixes the indices used by the combinations: index 0 is MAND_FIELD_1 and index 3 is
     * OPT_FIELD_2.
     */
    public static final String[] ALL_FIELDS = new String[] {
        MAND_FIELD_1, MAND_FIELD_2, OPT_FIELD_1, OPT_FIELD_2
    };
    
    /**
     * Concrete signature-marked field used as the container under test; clone returns a new
     * instance built by the copy constructor.
     */
    public static class DataField extends AbstractSignatureMarkedDataField
    {
        
        public DataField( FieldDefinition def )
        {
            super( def );
        }
        
        /**
         * Copy Constructor.
         * @param other
         */
        public DataField( SignatureMarkedDataField other )
        {
            super( other );
        }
        
        /**
         * Clones via the copy constructor.
         */
        public Object clone()
        {
            return new DataField( this );
        }
    }
    
    
    public static final FieldSignature GENERIC_SIG = FieldDefinition.GENERIC;
    
    public static final FieldSignature EMPTY_SIG = new FieldSignature( 
            FieldDefinition.NO_FIELDS, 
            FieldDefinition.NO_FIELDS );
    
    public static final FieldSignature ALL_SIG = new FieldSignature( 
            FieldDefinition.NO_FIELDS, 
            FieldDefinition.ANY_FIELD );
    
    public static final FieldSignature MANDAT_1_SIG= new FieldSignature( 
            new String[] { MAND_FIELD_1 }, 
            FieldDefinition.NO_FIELDS );
    
    public static final FieldSignature MANDAT_2_SIG = new FieldSignature ( 
            new String[] { MAND_FIELD_1, MAND_FIELD_2 },
            FieldDefinition.NO_FIELDS );
    
    public static final FieldSignature OPT_1_SIG = new FieldSignature (
            FieldDefinition.NO_FIELDS,
            new String[] { OPT_FIELD_1 } );
    
    public static final FieldSignature OPT_2_SIG = new FieldSignature (
            FieldDefinition.NO_FIELDS,
            new String[] { OPT_FIELD_1, OPT_FIELD_2 } ); 

    public static final FieldSignature MAN_1_OPT_1_SIG = new FieldSignature( 
            new String[] { MAND_FIELD_1 }, 
            new String[] { OPT_FIELD_1 } );
    
    public static final FieldSignature MAN_2_OPT_1_SIG = new FieldSignature( 
            new String[] { MAND_FIELD_1, MAND_FIELD_2 }, 
            new String[] { OPT_FIELD_1 } );
    
    public static final FieldSignature MAN_1_OPT_2_SIG = new FieldSignature( 
            new String[] { MAND_FIELD_1 }, 
            new String[] { OPT_FIELD_1, OPT_FIELD_2 } );
    
    public static final FieldSignature MAN_2_OPT_2_SIG = new FieldSignature( 
            new String[] { MAND_FIELD_1, MAND_FIELD_2 }, 
            new String[] { OPT_FIELD_1, OPT_FIELD_2 } );
    
    

    
    /**
     * Each entry is tested in this order by testSignatures against all field-name subsets.
     */
    public static final FieldDefinition[] ALL_FIELDDEFINITIONS = new FieldDefinition[] {
        GENERIC_SIG,
        EMPTY_SIG,
        ALL_SIG,
        MANDAT_1_SIG,
        MANDAT_2_SIG,
        OPT_1_SIG,
        OPT_2_SIG,
        MAN_1_OPT_1_SIG,
        MAN_2_OPT_1_SIG,
        MAN_1_OPT_2_SIG,
        MAN_2_OPT_2_SIG
    };
    
    
    
    
    

    /**
     * Orders collections so a TreeSet can hold combinations: equal collections compare as 0,
     * otherwise the smaller size comes first, then the lower hash code, and for equal hashes the
     * string forms decide, so different index subsets are kept apart.
     */
    public class MapComparator implements Comparator
    {

        public int compare(Object o1, Object o2)
        {
            if ( o1 == null ) return -1;
            if ( o2 == null) return 1;
            
            Collection c1 = (Collection) o1;
            Collection c2 = (Collection) o2;
            
            if ( c1.equals( c2 ) ) return 0;
            
            if ( c1.size() != c2.size() ) return c1.size() - c2.size();
            
            if ( c1.hashCode() != c2.hashCode() ) return c1.hashCode() - c2.hashCode();
            
            // unequal collections with the same hash must not be treated as equal
            return c1.toString().compareTo( c2.toString() );
        }
    }
    
    
    
    
    public Signatures()
    {
        
    }
    
    
    public void testSignatures()
    {
        testSignatures( ALL_FIELDDEFINITIONS, ALL_FIELDS );
    }
    
    public void testSignatures( FieldDefinition[] fieldDefs, String[] fieldNames )
    {
        for ( int i = 0; i < fieldDefs.length; i++)
        {
            test( fieldDefs[i], fieldNames );
        }
    }
    
    public void test( FieldDefinition def, String[] fieldNames )
    {
        System.out.println ( "-------------------------------------------------" );
        System.out.println ( "testing: " + def );
        // For the four names this yields 16 subsets: one empty, four of one index, six of two,
        // four of three and one of all four.
        Iterator ci = getAllCombinations( fieldNames.length ).iterator();
                
        while ( ci.hasNext() )
        {
            // A fresh field per subset keeps the values of the previous subset out of the next
            // check.
            DataField df = new DataField( def );
            Collection comb = (Collection) ci.next();
            setValues( df, fieldNames, comb );
        }
        
        
    }


    private Collection getAllCombinations( int poolSize )
    {
        Collection combinationList = new LinkedList();
        // Sizes run from 0 through poolSize, so both the empty subset and the full pool are
        // tested.
        for ( int size = 0; size <= poolSize; size++ )
        {
            combinationList.addAll( getAllCombinations( poolSize, size ) );
        }
        return combinationList;
    }
    
    
    
    /*
     * Here we generate all combinations of the given length without
     * repetition from the pool.
     * Counting through all index tuples yields the same index sets
     * in different orders, e.g. [MF1, MF2, OF1], [MF1, OF1, MF2], ...
     * In order to avoid duplicates, we are putting them in a set.
     */
    private Collection getAllCombinations( int poolSize, int length )
    {
        Set combs = new TreeSet(new MapComparator());
        
        int[] counters = new int[length];
        
        for ( int count = 0; count < length; count++ )
        {
            counters[count] = 0;
        }
        
        boolean done = false;
        while ( !done )
        {
            // Collapsing the tuple into a sorted set drops its order, so [2, 0] and [0, 2] both
            // become {0, 2}.
            SortedSet singleCombination = new TreeSet();
            for ( int count = 0; count < length; count++ )
            {
                singleCombination.add( new Integer( counters[count] ) );
            }
            // A set smaller than length means the tuple repeated an index, such as [1, 1]; such
            // tuples are skipped.
            if ( singleCombination.size() == length )
            {                
                if ( !combs.contains( singleCombination ) )
                {
                    combs.add( singleCombination );                
                }
            }
            
            // The tuple that makes done true was already handled above, so the last tuple is not
            // lost. With length 0 there are no counters: the empty set is added once and the loop
            // ends at once.
            done = increaseCounters( counters, poolSize, length );
        }
        return combs;
    }
    
    /*
     * counts the counters up like an odometer starting at index 0;
     * returns true once all counters have wrapped around
     */
    boolean increaseCounters( int[] counters, int poolSize, int length )
    {
        // Stays true only if every counter wraps, which happens once the tuple was all poolSize -
        // 1.
        boolean done = true;
        for ( int count = 0; count < length; count++ )
        {
            // The first counter below the maximum is increased and the rest are kept; counters at
            // the maximum reset to 0 and carry on. With poolSize 4, [3, 1] becomes [0, 2], and [3,
            // 3] becomes [0, 0] with done true.
            if ( counters[count] != poolSize - 1 )
            {
                counters[count]++;
                done = false;
                break;
            }
            else
            {
                counters[count] = 0;
            }
        }
        return done;
    }
    
    
    
    private void setValues(DataField df, String[] fieldNames,
            Collection fieldIndices)
    {
        try 
        {
            
            Iterator i = fieldIndices.iterator();
            while ( i.hasNext() )
            {
                Integer fieldIndex = (Integer) i.next();
                String fieldName = fieldNames[fieldIndex.intValue()];
                // Each value is the field name plus "_value", so the printed field shows which
                // names were set.
                df.put( fieldName, fieldName + "_value" );
            }
            
            System.out.println( df );
            // Printing the field before the check shows its contents even when the check throws.
            df.checkSignatureCompliance();
            System.out.println("ok ");

        }
        catch ( Exception e ) 
        { 
            // Any exception, from put or from the compliance check, is printed with a marker and
            // the loop goes on with the next subset.
            System.out.println ( "  ** " + e );
        }    
    }
    
    
    public static void main(String[] args)
    {
        Signatures sigs = new Signatures();
        sigs.testSignatures();
    }
}
