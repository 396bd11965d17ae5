package de.dfki.util.config;

import java.util.Arrays;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * <code>{@link XMLConfigReader}</code> specific Test cases.
 */
public class XMLConfigReaderTest extends TestCase
{
	
	private Config cfg;
	
	// static constant helpers
	
	private static final String XML_FILE = "config.xml";
	
	// class Property is used to represent an element of the key set
	// of the configMap created by XMLConfigReader. This is the way how clients access
	// to configuration values.
	// keyString == id
	private static class Property extends de.dfki.util.config.Config.Property
	{ 
		public Property(String path, boolean isMultiValue)
		{
			super(path, "???", isMultiValue); 
		}
	};

	private static final Property SINGLE_VALUE_PROP = new Property("wwf.TypeModelRoot", false);
	private static final String SINGLE_VALUE = "http://dfki.frodo.wwf/information#__Information__";
	
	private static final Property MULTI_VALUE_PROP = new Property("wwf.gui.guiIcons", true);
	/**
	 * Flat list of alternating name and icon path, eight pairs giving 16 values; Arrays.equals
	 * needs the same order and length.
	 */
	private static final String MULTI_VALUE[] = new String [] {
		"workflow", "user/data/icons/workflow.gif",
		"workflowModel",  "user/data/icons/workflow.gif",
		"taskInstance", "user/data/icons/task.gif",
		"taskModel", "user/data/icons/task.gif",
		"queueType", "user/data/icons/queue.gif",
		"queueTypeHasChildren", "user/data/icons/queueHasChildren.gif",
		"queueEntry", "user/data/icons/queueEntry.gif",
		"variable", "user/data/icons/variable.gif"
	};
	
	private static final Property SPECIAL_CHAR_VALUE_PROP = new Property("wwf.gui.InfoSearch.SearchPhrase.Yahoo", false);
	/**
	 * The value holds '?' and '=', so this checks that those characters are read back unchanged.
	 */
	private static final String SPECIAL_CHAR_VALUE = "http://de.search.yahoo.com/search/de?p=";
	
	/**
	 * "wwf.gui" is only a prefix of other paths such as "wwf.gui.guiIcons"; testIllegalPath
	 * expects null for it rather than an exception.
	 */
	private Property ILLEGAL_PATH_PROP = new Property("wwf.gui", false);

	/**
	 * Default constructor.
	 * 
	 * @param name test case
	 */
	public XMLConfigReaderTest(String name) {
		super(name);
	}

	public static void main(String[] args)
	{
		TestRunner.run(XMLConfigReaderTest.class);
	}

	/**
	 * Unit fixture setup -> before each test case is run.
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
		// The config is rebuilt before every test from config.xml, which getResource resolves
		// relative to this class's package.
		cfg = Config.cfg(new XMLConfigReader(this.getClass().getResource(XML_FILE)));
	}

	/**
	 * Unit fixture destroy -> after each test case is run.
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}



	public void testSingleValue()
	{
		try {
			assertEquals(cfg.getPropertyValue(SINGLE_VALUE_PROP), SINGLE_VALUE );
		} catch (Config.MultiValueException e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testMultiValue()
	{
		assertTrue(Arrays.equals(MULTI_VALUE, cfg.getPropertyValues(MULTI_VALUE_PROP)));
	}
	
	public void testSpecialCharValues()
	{
		try {
			assertEquals(SPECIAL_CHAR_VALUE, cfg.getPropertyValue(SPECIAL_CHAR_VALUE_PROP));
		} catch (Config.MultiValueException e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testSingleValueException()
	{
		try {
			// A multi-value property read through the single-value getter must throw
			// MultiValueException.
			cfg.getPropertyValue(MULTI_VALUE_PROP);
			fail("exception expected");
		} catch (Config.MultiValueException e) {
		}
	}

	public void testIllegalPath()
	{
		try {
			String val = cfg.getPropertyValue(this.ILLEGAL_PATH_PROP);
			assertNull(val);
		} catch (Config.MultiValueException e) {
			fail("unexpected exception");
		}
	}

	public void testModulePath()
	{
		// jobPlanPlot.editor.java.path.javaC.optionLength
	}

}
