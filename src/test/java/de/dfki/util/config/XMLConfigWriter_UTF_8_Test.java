/*
 * Writes configuration properties through XMLConfigWriter and reads the file back with
 * XMLConfigReader. The first test checks that non-ASCII values survive the file encoding and that
 * a second write based on the previous file keeps old values beside new ones. The encoding comes
 * from encoding(), which a subclass overrides; it is put into the static XML.DOM.DEFAULT_ENCODING
 * for the first test and restored afterwards. The other two tests cover new paths that share only
 * a text prefix with an existing element, or whose last element equals the id of another new
 * property.
 */
package de.dfki.util.config;

import de.dfki.util.xml.XML;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Saves values with non-ASCII characters through {@link XMLConfigWriter} in
 * UTF-8 and reads them back with {@link XMLConfigReader}.
 */
public class XMLConfigWriter_UTF_8_Test extends TestCase
{
	private static class Property extends Config.Property
	{
		public Property(String path) { super(path, "???"); }
	}

	/**
	 * EXISTING is written first; SIBLING shares its wwf.gui parent, and ON_EXISTING_PATH is the
	 * parent path of EXISTING, so its element already exists in the file when the second write
	 * runs.
	 */
	private static final Property EXISTING = new Property("wwf.gui.title.text");
	private static final Property SIBLING = new Property("wwf.gui.font");
	private static final Property ON_EXISTING_PATH = new Property("wwf.gui.title");

	/** @return the encoding the file is written in */
	protected String encoding()
	{
		return "UTF-8";
	}

	public void testSaveAndReadBack() throws Exception
	{
		File file = File.createTempFile("config", ".xml");
		file.deleteOnExit();
		String oldEncoding = XML.DOM.DEFAULT_ENCODING;
		// The encoding is a static setting shared by all code, so the finally block restores it
		// even when an assertion fails.
		XML.DOM.DEFAULT_ENCODING = encoding();
		try {
			Config.cfg().setPropertyValue(EXISTING, "Gr\u00fc\u00dfe \u00e0 \u00c4rger");
			Config.cfg().writeSettings(new XMLConfigWriter(file.getPath()), new Config.Property[] { EXISTING });
			// Decoding the raw bytes in the chosen encoding shows the characters were stored in
			// that encoding, not as character references or garbled bytes.
			String written = new String(Files.readAllBytes(file.toPath()), encoding());
			assertTrue(written, written.contains("Gr\u00fc\u00dfe \u00e0 \u00c4rger"));

			Config.cfg().setPropertyValue(SIBLING, "Times \u00e9");
			Config.cfg().setPropertyValue(ON_EXISTING_PATH, "\u00dcberschrift");
			Config.Property[] all = { EXISTING, SIBLING, ON_EXISTING_PATH };
			// The second writer is given a reader of the file as written so far, together with all
			// three properties.
			XMLConfigReader previous = new XMLConfigReader(file.toURI().toURL());
			Config.cfg().writeSettings(new XMLConfigWriter(previous, file.getPath()), all);

			XMLConfigReader reader = new XMLConfigReader(file.toURI().toURL());
			assertEquals("Gr\u00fc\u00dfe \u00e0 \u00c4rger", reader.readPropertySettings().get(EXISTING.getId()));
			assertEquals("Times \u00e9", reader.readPropertySettings().get(SIBLING.getId()));
			assertEquals("\u00dcberschrift", reader.readPropertySettings().get(ON_EXISTING_PATH.getId()));
		}
		finally {
			XML.DOM.DEFAULT_ENCODING = oldEncoding;
		}
	}

	public void testNewPathWhoseElementIsOnlyAStringPrefixOfAnExistingOne() throws Exception
	{
		File file = File.createTempFile("config", ".xml");
		file.deleteOnExit();
		// dbase starts with the text db but is a different element; the new wwf.db.port must come
		// back with its own value and leave the dbase value intact.
		Property existing = new Property("wwf.dbase.x");
		Property added = new Property("wwf.db.port");
		Config.cfg().setPropertyValue(existing, "1");
		Config.cfg().writeSettings(new XMLConfigWriter(file.getPath()), new Config.Property[] { existing });
		Config.cfg().setPropertyValue(added, "5432");
		XMLConfigReader previous = new XMLConfigReader(file.toURI().toURL());
		Config.cfg().writeSettings(new XMLConfigWriter(previous, file.getPath()), new Config.Property[] { existing, added });

		XMLConfigReader reader = new XMLConfigReader(file.toURI().toURL());
		assertEquals("1", reader.readPropertySettings().get(existing.getId()));
		assertEquals("5432", reader.readPropertySettings().get(added.getId()));
	}

	public void testNewPathWhoseLastElementIsTheIdOfAnotherNewProperty() throws Exception
	{
		File file = File.createTempFile("config", ".xml");
		file.deleteOnExit();
		// The new wwf.host.port ends in port, which is also the whole path of the new top-level
		// property; both values must come back separately.
		Property existing = new Property("wwf.host.name");
		Property added = new Property("wwf.host.port");
		Property topLevel = new Property("port");
		Config.cfg().setPropertyValue(existing, "db");
		Config.cfg().writeSettings(new XMLConfigWriter(file.getPath()), new Config.Property[] { existing });
		Config.cfg().setPropertyValue(added, "5432");
		Config.cfg().setPropertyValue(topLevel, "80");
		XMLConfigReader previous = new XMLConfigReader(file.toURI().toURL());
		Config.cfg().writeSettings(new XMLConfigWriter(previous, file.getPath()), new Config.Property[] { existing, added, topLevel });

		XMLConfigReader reader = new XMLConfigReader(file.toURI().toURL());
		assertEquals("5432", reader.readPropertySettings().get(added.getId()));
		assertEquals("80", reader.readPropertySettings().get(topLevel.getId()));
	}
}
