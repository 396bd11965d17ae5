package de.dfki.util.config;

/**
 * Collects configuration settings from the Java system properties.
 * @version $Id$
 */
public class SystemPropertyReader extends JavaPropertyReader {

	/**
	 * Creates a reader over the current system properties.
	 */
	public SystemPropertyReader() {
		// Settings come from the JVM-wide system properties object.
		super(System.getProperties());
	}
}
