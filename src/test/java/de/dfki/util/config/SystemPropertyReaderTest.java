/*
 * Checks that, once a SystemPropertyReader's settings are added to the shared Config, every key in
 * System.getProperties() yields a non-null value through a Property built from that key, then
 * prints the config; any IO, multi-value or reader exception fails the test.
 */
package de.dfki.util.config;

import java.io.IOException;
import java.util.Iterator;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class SystemPropertyReaderTest extends TestCase 
{
	private static class Property extends Config.Property
	{
		public Property (String path) {super(path, "???");}
	}
	
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	public static void main(String[] args)
	{
		TestRunner.run(SystemPropertyReaderTest.class);
	}
	
	
	public void testSystemPropertyReader()
	{
		try
		{
			Config cfg = Config.cfg();

			cfg.addSettings(new SystemPropertyReader());
			Iterator i = System.getProperties().keySet().iterator();
			while(i.hasNext())
			{
				final String field = (String)i.next();
				Property p = new Property(field);
				// Each key becomes the Property's path, so this checks that every system property
				// name is usable unchanged as a config id.
				assertNotNull("property '" + field + "' not read", cfg.getPropertyValue(p));
			}
			Config.cfg().printTo(System.out);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			fail();
		}
		catch (Config.MultiValueException e)
		{
			e.printStackTrace();
			fail();
		}
		catch (ConfigReader.Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
}
