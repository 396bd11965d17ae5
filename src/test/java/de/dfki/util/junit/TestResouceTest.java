/*
 * Prints the paths TestResource resolves for "." in three forms. Nothing is asserted, so the test
 * only fails if a call throws, and testGetAsURL has no body.
 */
package de.dfki.util.junit;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestResouceTest extends TestCase {

	/**
	 * A single static instance is shared across the tests. getResourceURL resolves "." relative to
	 * TestResource's own package directory.
	 */
	private static TestResource	RESOURCE	= new TestResource();	

	
    /**
     * Runs the test case.
     */
    public static void main(String[] args) {
        TestRunner.run(TestResouceTest.class);
    }

	/*
	 * Test method for 'de.dfki.util.junit.TestResource.getResourceURL()'
	 */
	public void testGetResourceURL() {
		System.out.println(RESOURCE.get("."));
	    System.out.println(RESOURCE.getAsURL("."));
	    System.out.println(RESOURCE.getResourceURL());
	}

	/*
	 * Test method for 'de.dfki.util.junit.TestResource.getAsURL(String)'
	 */
	public void testGetAsURL() {

	}

}
