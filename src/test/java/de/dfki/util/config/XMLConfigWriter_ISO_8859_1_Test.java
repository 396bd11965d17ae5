package de.dfki.util.config;

/**
 * Saves values with non-ASCII characters through {@link XMLConfigWriter} in
 * ISO-8859-1 and reads them back with {@link XMLConfigReader}.
 */
public class XMLConfigWriter_ISO_8859_1_Test extends XMLConfigWriter_UTF_8_Test
{
	/**
	 * Runs every test of the UTF-8 case again, with only the file encoding changed.
	 */
	protected String encoding()
	{
		return "ISO-8859-1";
	}
}
