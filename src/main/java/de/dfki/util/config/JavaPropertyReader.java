package de.dfki.util.config;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Collects configuration settings from a Java properties instance.
 * @version $Id$
 */
public class JavaPropertyReader extends AbstractConfigReader {
	/**
	 * Keys define Strings of property names.
	 * Values define String[].
	 * @see #JavaPropertyReader(Properties)
	 * @see Config.Property
	 */
	private Map mSettings;
	
	/**
	 * Creates a new reader from a given java properties instance.
	 * @param props The properties instance
	 * @throws NullPointerException if <code>props</code> is <code>null</code>
	 */
	public JavaPropertyReader(Properties props) {
		if (props == null) throw new NullPointerException();
		// Decomposed once here, so later changes to props are not seen by this reader.
		mSettings = decomposeProperties(props);
	}
	
	/**
	 * Returns the settings decomposed when this reader was created.
	 * @return the stored settings
	 */
	public Map readPropertySettings() throws ConfigReader.Exception { return mSettings; }
	
	// === PROTECTED METHODS =======================================================================
	
	/** 
	 * Explodes String settings delimited by {@link Config.Property#VALUE_SEPARATOR |} to a String array in the value of each property.
	 */
	protected Map decomposeProperties(Map map) {
		// A TreeMap keeps the settings sorted by property name.
		Map newMap = new TreeMap();
		Iterator i = map.keySet().iterator();
		while (i.hasNext()) {
			// Keys and values are cast to String, so a non-String entry fails with
			// ClassCastException.
			String prop = (String) i.next();
			String val = (String) map.get(prop);
			newMap.put(prop, Config.Property.valueToArray(val));
		}
		return newMap;
	}
}
