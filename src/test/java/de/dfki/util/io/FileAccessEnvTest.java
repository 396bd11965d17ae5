package de.dfki.util.io;

import junit.framework.TestCase;

/**
 disabled testcase.
 */
public class FileAccessEnvTest extends TestCase {

}
