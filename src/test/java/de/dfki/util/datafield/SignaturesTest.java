/*
 * JUnit 3 test case that runs the full Signatures printout through its no-argument testSignatures,
 * which prints the outcome for every definition and field subset.
 */
package de.dfki.util.datafield;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class SignaturesTest extends TestCase
{

    
    /**
     * @param name
     */
    public SignaturesTest( String name ) 
    {
        super( name );
    }

    
    /**
     * @param args
     */
    public static void main( String[] args ) 
    {
        TestRunner.run( SignaturesTest.class );
    }

    
    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception 
    {
        // setUp runs before each test method, so each one gets its own Signatures instance.
        mSignatures = new Signatures();
    }

    
    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception 
    {
        super.tearDown();
    }

    
    
    private Signatures mSignatures;

    
    /*
     * Test method for 'Signatures.testSignatures()'
     */
    public void testSignatures()
    {
        // Compliance failures are caught and printed inside Signatures, so they do not reach JUnit
        // here.
        mSignatures.testSignatures();
        assertTrue( false );
    }

}
