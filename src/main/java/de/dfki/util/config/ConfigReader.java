package de.dfki.util.config;

import java.util.Map;

/**
 * A source of configuration settings for a {@link Config}.
 * @version $Id$
 */
public interface ConfigReader {

	/** A problem while reading the settings. */
	public static class Exception extends java.lang.Exception {
		/**
		 * Named Exception, so inside this interface the simple name means this class rather than
		 * java.lang.Exception.
		 */
		public Exception(String message) { super(message); }
		public Exception(String message, Throwable cause) { super(message, cause); }
		public Exception(Throwable cause) { super(cause); }
	}

	/**
	 * Returns the settings read: property ids mapped to a <code>String</code>
	 * or a <code>String[]</code>.
	 */
	public Map readPropertySettings() throws ConfigReader.Exception;
}
