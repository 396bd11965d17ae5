package de.dfki.util.config;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Assembles all tests. Please add new tests here
 */
public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for de.dfki.util.config"); //$JUnit-BEGIN$
		// Suites are added in this order and run in this order.
		suite.addTestSuite(XMLConfigWriter_ISO_8859_1_Test.class);
		suite.addTestSuite(XMLConfigReaderTest.class);
		suite.addTestSuite(SystemPropertyReaderTest.class);
		suite.addTestSuite(XMLConfigWriter_UTF_8_Test.class);
		//$JUnit-END$
		return suite;
	}
}
