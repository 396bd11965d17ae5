package de.dfki.util.config;

import de.dfki.util.Strings;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A <code>Config</code> instance contains available
 * configuration settings and defaults.<br>
 * Settings can be {@link #setPropertyValue(Config.Property, String) changed}
 * or {@link #writeSettings(ConfigWriter, Property[]) saved}.
 * Clients can register for notifications regarding modifications with {@link #addChangeListener(Config.ChangeListener)}.
 * The default settings have to be added using {@link #addDefaultSettings(ConfigReader)}
 * or {@link #setDefaultPropertyValue(Config.Property, String)}.
 * {@link #fillInDefaultPropertyValue(Config.Property, String)} adds a default only if none has been set before.
 *
 * The class {@link Property} implements valid configuration properties.
 * Composite property identifiers are separated by {@link Property#SEPARATOR}.
 *
 * The classes of this package use a static instance ({@link #cfg()}).
 * Module specific configurations are available via {@link #cfg(String)}.
 * Settings can be added to the static instance using {@link #cfg(ConfigReader)}.
 *
 * The basic way to access individual configuration settings is by using the methods 
 * <ul><li> {@link #getPropertyValue(Config.Property)},</li>
 *		 <li> {@link #getPropertyValues(Config.Property)} or
 *		 <li> {@link #getPropertyObject(String)}.</li>
 * </ul>
 * Values that are not set fall back to the default settings.
 * {@link #getPropertyValue(Property)} will raise an exception in the multi-valued case.
 * The <code>...InPath</code> methods additionally look up the property name in the parent paths.
 *
 * Clients registered as {@link ChangeListener} are notified whenever the settings are changed.
 *
 * @version $Id$
 */
public class Config implements Cloneable {

	// === CONSTANTS ========================================================
	
	/** Value marking a property as enabled. */
	public static final String ENABLED = "on";
	
	/** A configuration exception.*/
	public static class Exception extends java.lang.Exception { public Exception(String msg) { super(msg); } }

	/** Thrown if a property is accessed in a way not matching its multi value flag.
	 * 	{@link Config#getPropertyValue(Config.Property)} can only be used with properties created
	 * 	without the {@link Property#MULTI_VALUE multi value flag}; single valued properties can only be set
	 * 	to exactly one value.
	 */
	public static class MultiValueException extends Exception {
		public MultiValueException(final Property p) {
			// The message reports the flag of the property, not the way it was accessed.
			super("'" + p.getId() + "' is " + (p.isMultiValued() ? "" : "not") + " a multivalue property");
		}
	}
	
	/**
	 * Defines a property with an identifier, a description and a multi value flag.
	 * A separator is used between tag components.<br>
	 * Subclasses have to define their own constructors.
	 * <br><br>Default settings: <br>
	 * The standard implementation assumes single value behaviour for properties.
	 */
	public abstract static class Property {
		
		// === CONSTANTS =========================================================================
		
		/** A character dividing portions of a property identifier. */
		public static final String SEPARATOR = ".";

		/** Determines that the this property has a multiple values instead of a single value*/
		public static final boolean MULTI_VALUE = true;
		
		/** DEfault setting for property type */
		public static final boolean SINGLE_VALUE = false;
		
		/** Multi-property value separation string*/
		public static final String VALUE_SEPARATOR = "|";
		
		/** Character to escape {@link #VALUE_SEPARATOR} inside multi-values. */
		public final static char ESCAPE = '\\';
		
		// === PRIVATE ATTRIBUTES ===============================================================
		
		/** The property identifier. */
		private String mId;
		
		/** A short description of the use of the Property. */
		private String mDescription;
		
		/** The multivalue flag */
		private boolean mIsMultiValued;
		
		// === CONSTRCUTION =====================================================================
		
		/**
		 * Creates a named single valued property with a short description.
		 * @param id the property identifier
		 * @param description the Property description.
		 */
		protected Property(String id, String description) {
			this(id, description, SINGLE_VALUE);
		}
		
		/**
		 * Creates a multivalue property if flag parameter is {@link #MULTI_VALUE}.
		 * @param id the property identifier
		 * @param description the Property description.
		 * @param isMultiValued constants {@link #SINGLE_VALUE} or {@link #MULTI_VALUE}
		 */
		protected Property(String id, String description, boolean isMultiValued) {
			mId = id;
			mDescription = description;
			mIsMultiValued = isMultiValued;
		}		

		// === ATTRIBUTES ======================================================================
	
		/** Returns the property identifier. */
		public String getId() { return mId; }
		
		/** Returns the set property description */
		public String getDescription() { return mDescription; }

		/** Returns the property description. */
		@Override
		public String toString() { return mDescription; }
			
		/** Returns if this has the multi value flag. */
		public boolean isMultiValued() { return mIsMultiValued; }
		
		/** Returns a string description from a string path */
		public static String pathToString(String[] asArray) {
			// For example {"a","b","c"} gives "a.b.c", and an empty array gives "".
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < asArray.length; ++i) {
				if (i > 0) sb.append(SEPARATOR);
				sb.append(asArray[i]);
			}
			return sb.toString();
		}
		
		/**
		 * Converts a String into an array of values.
		 * Uses the {@link #VALUE_SEPARATOR VALUE_SEPARATOR (|)} character for splitting
		 * and the {@link #ESCAPE ESCAPE} character for preserving the {@link #VALUE_SEPARATOR VALUE_SEPARATOR (|)} character.
		 * @see #MULTI_VALUE
		 */
		public static String[] valueToArray(String sourceStr) {
			// If the value is `null' than we cannot decompose anything
			if (sourceStr == null) return new String[0];
			Collection values = new LinkedList();
			
			// indexOf treats the negative start as 0.
			int pos = -1;
			while ((pos = sourceStr.indexOf(VALUE_SEPARATOR, pos)) >= 0) {
				// Removing the escape shifts the separator to pos - 1, so the next search,
				// starting at pos, skips it. For example "a|b\|c|d" gives ["a", "b|c", "d"].
				if (pos > 0 && sourceStr.charAt(pos - 1) == ESCAPE) {
					sourceStr = sourceStr.substring(0, pos - 1) + sourceStr.substring(pos);
					continue;
				}
				String val = sourceStr.substring(0, pos);
				sourceStr = sourceStr.substring(pos + 1);
				pos = -1;
				values.add(val);
			}
			// The remainder is always added: "" gives one empty value, and a trailing separator
			// gives a trailing empty value.
			values.add(sourceStr);
			return (String[]) values.toArray(new String[0]);
		}
		
	}
	
	/** A change listener listening for configuration changes. */
	public interface ChangeListener {
		/** 
		 * Important: Clients have to be prepared losing change notifications.
		 * If clients are added while calling this method then the underlying list
		 * of {@link ChangeListener}s will be modified resulting in an undefined behavior.
		 */
		public void hasChanged();
	}
	
	// === STATIC STUFF ====================================================================
	
	/** The static configuration instance. */
	private static Config mConfig = null;
	
	/** Store items to manage different modules. */ 
	private static Map/*<String,Config>*/ mConfigMap = new TreeMap();
	
	/** Logger for instances of {@link Config}. */
	private static final Logger mLog = Logger.getLogger(Config.class.getName());
	/** Accessor for {@link #mLog}. */
	public static Logger log() { return mLog; }
	
	/**
	 * Creates/returns the static configuration instance.
	 */
	public synchronized static Config cfg() {
		if (mConfig == null) {
			mConfig = new Config();
		}
		return mConfig;
	}

	/**
	 * Returns the configuration for a given module.
	 * If a Config instance with the specified module name is not available, a new one will be created.
	 * @param moduleName the module name
	 * @return the config based on that name
	 */
	public synchronized static Config cfg(String moduleName) {
		// Module configurations are independent of cfg() and of each other, and the same name
		// always returns the same instance.
		Config cfg = (Config) mConfigMap.get(moduleName);
		if (cfg == null) {
			cfg = new Config();
			mConfigMap.put(moduleName, cfg);
		}
		return cfg;	
	}

	/**
	 * Returns the configuration resulting from the basic configuration
	 * and the settings from the config reader r
	 * @param r The source for the configuration.
	 */
	public synchronized static Config cfg(ConfigReader r)
		throws ConfigReader.Exception
	{
		// The reader's settings become non-default values of the shared instance and override
		// existing ids.
		Config c = cfg();
		c.addSettings(r);
		return c;
	}
	
	/**
	 * Sets a new configuration replacing but not referencing newConfig.
	 * @param newConfig the new <code>Config instance</code> to set.
	 */
	public synchronized static void cfg(Config newConfig) {
		// Cloned so that later changes to newConfig do not reach the static instance. Listeners
		// are not carried over, and callers still holding the previous instance keep using it.
		mConfig = (Config) newConfig.clone();
	}

	// === CONSTRUCTION =====================================================================
	
	/**
	 * Creates a new empty configuration.
	 */
	private Config() {
		mSettings = new TreeMap();
		mDefaultSettings = new TreeMap();
		mChangeListeners = new LinkedList(); 
	}
	
	/**
	 * Creates a new configuration using the given properties as defaults
	 * @param props the default properties
	 */
	private Config(Properties props) {
		this();
		// A failure of the reader is only logged, and the configuration is left without those
		// defaults.
		try       { addDefaultSettings(new JavaPropertyReader(props)); }
		catch (java.lang.Exception shouldNotHappen) { log().log(Level.WARNING, "Unexpected exception: ", shouldNotHappen); }
	}
	
	/**
	 * Creates a new configuration only based on the default values
	 * @param reader the source for the default settings
	 */
	private Config(ConfigReader reader) 
		throws ConfigReader.Exception
	{
		this();
		addDefaultSettings(reader);
	}
	
	/**
	 * Copies all internal data structures except for the change listener list
	 */
	private Config(final Config other) {
		// Only the maps are copied; array values are shared between both instances.
		mSettings = new TreeMap(other.mSettings);
		mDefaultSettings = new TreeMap(other.mDefaultSettings);
		mChangeListeners = new LinkedList(); 
	}	

	// === IMPLEMENTING Cloneable ==========================================================

	/** Cloning into returns another Config without effecting the change listener list.*/
	public Object clone() { return new Config(this); }
	
	// === PUBLIC ==========================================================================
	
	/**
	 *  Adds a listener for changes of the whole configuration.
	 *  The listener is notified on every change until it is removed.
	 */
	public synchronized void addChangeListener(ChangeListener l) { mChangeListeners.add(l); }
	
	/** Removes a change listener. */
	public synchronized void removeChangeListener(ChangeListener l) { mChangeListeners.remove(l); }
	
	/** 
	 * Adds new default settings from a non-null ConfigReader.
	 * @param r the source for default settings.
	 */
	public void addDefaultSettings(ConfigReader r)
		throws ConfigReader.Exception 
	{
		// Ids from the reader overwrite earlier defaults with the same id. A null map adds
		// nothing, but listeners are still notified.
		fetchMap(mDefaultSettings, r.readPropertySettings());
		reportChange();
	}

	/** 
	 * Adds new non-default settings from a non-null ConfigReader.
	 * @param r the source for settings.
	 */
	public void addSettings(ConfigReader r)
		throws ConfigReader.Exception
	{
		// Ids from the reader overwrite earlier settings with the same id. A null map adds
		// nothing, but listeners are still notified.
		fetchMap(mSettings, r.readPropertySettings());
		reportChange();
	}
	
	/** 
	 * Writes the settings to a non-null ConfigWriter.
	 */
	public void writeSettings(ConfigWriter w, Property[] propertiesToSave)
		throws java.lang.Exception
	{
		w.saveSettings(this, propertiesToSave);
	}
	
	/**
	 * Returns the value of a single valued property for this id.
	 * @param p The single valued property to lookup a value for.
	 * @return <code>null</code>, if the property is not present yet.
	 * @throws MultiValueException if the Property prpperty is multi-valued.
	 * @see Property#MULTI_VALUE
	 */
	public String getPropertyValue(Property p) 
		throws MultiValueException 
	{
		return getPropertyValue(null, p);
	}
	
	/**
	 * Returns the value of a single-valued Property prefixed by a moduleName
	 * @param p The single valued property to lookup the value for.
	 * @return <code>null</code>, if the property is not present yet.
	 * @throws MultiValueException if the Property prpperty is multi-valued.
	 * @see Property#MULTI_VALUE
	 */
	public String getPropertyValue(String moduleName, Property p)
		throws MultiValueException 
	{
		// Checked before the lookup, so a multi-valued property throws even when it is unset.
		if (p.isMultiValued()) throw new MultiValueException(p);
		String id = p.getId();
		// For example module "m" and id "a.b" give the id "m.a.b".
		if (moduleName != null) id = moduleName + Property.SEPARATOR + id;
		Object value = getPropertyObject(id);
		// A value stored as an array reads as its only element; an array of any other length reads
		// as null.
		return toValue(value);
	}
	
	/**
	 * Returns the value of a single-valued property. 
	 * This includes recursive lookups of property names splitted at {@link Property#SEPARATOR} or
	 * of values of the property name without the last part.
	 * Generates an exception if trying to retrieve values of multi-valued properties
	 * @param p property to lookup a value for.
	 * @return <code>null</code>, if the property is not present yet.
	 * @throws MultiValueException if the Property prpperty is multi-valued.
	 * @see Property#MULTI_VALUE
	 * @see Config#getPropertyValue(Config.Property)
	 */
	public String getPropertyValueInPath(Property p) 
		throws MultiValueException 
	{
		// The exact id is tried first, because the path fallback never looks up the given id
		// itself.
		String value = getPropertyValue(p);
		if (value != null) return value;
		
		// return in the hierarchy
		return toValue(getPropertyObjectInPath(p.getId()));
	}
	
	/**
	 * Returns the value of a single-valued property. 
	 * This includes recursive lookups of property names splitted at {@link Property#SEPARATOR} or
	 * of values of the property name without the last part.
	 * Generates an exception if trying to retrieve values of multi-valued properties
	 * @param p property to lookup a value for.
	 * @return <code>null</code>, if the property is not present yet.
	 * @throws MultiValueException if the Property prpperty is multi-valued.
	 * @see Property#MULTI_VALUE
	 * @see Config#getPropertyValue(Config.Property)
	 */
	public String getPropertyValueInPath(String moduleName, Property p) 
		throws MultiValueException 
	{
		String value = getPropertyValue(moduleName, p);
		if (value != null) return value;
		
		// return in the hierarchy
		String id = p.getId();
		if (moduleName != null) id = moduleName + Property.SEPARATOR + id;
		// The module prefix counts as part of the path, e.g. "m.a.b" falls back to "m.b" and then
		// "b".
		return toValue(getPropertyObjectInPath(id));
	}

	/**
	 * Returns the value of a multi-valued property for this id.
	 * A property without the  {@link Property#MULTI_VALUE multi valued flag} will be interpreted as a multi-value
	 * property containing only one value.
	 * @param p The multi-valued property for which to fetch the values.
	 * @return <code>null</code>, if the property is not present yet.
	 * @see Property#MULTI_VALUE
	 */
	public String[] getPropertyValues(Property p) {
		String id = p.getId();
		// A single value comes back as a one-element array. A stored array is returned as it is,
		// not copied.
		Object value = getPropertyObject(id);
		return toValues(value);
	}
	
	/**
	 * Returns the value of a multi-valued property for this id.
	 * A property without the  {@link Property#MULTI_VALUE multi valued flag} will be interpreted as a multi-value
	 * property containing only one value. The module name will be used to the property id as prefix using a {@link Property#SEPARATOR .}
	 * to build the full property id.
	 * @param moduleName the module name prefix, or <code>null</code>
	 * @param p The multi-valued property for which to fetch the values.
	 * @return <code>null</code>, if the property is not present yet.
	 * @see Property#MULTI_VALUE
	 */
	public String[] getPropertyValues(String moduleName, Property p) {
		String id = p.getId();
		if (moduleName != null) id = moduleName + Property.SEPARATOR + id;
		Object value = getPropertyObject(id);
		return toValues(value);
	}
	
	/**
	 * Returns the default value of a multi-valued property for this id.
	 * @param p The property for which to fetch the values.
	 * @return <code>null</code>, if the property is not present yet.
	 */
	public String[] getDefaultPropertyValues(Property p) {
		String id = p.getId();
		// Only the defaults are consulted; a non-default setting is ignored here.
		Object value = mDefaultSettings.get(id);
		return toValues(value);
	}
	
	/**
	 * Returns the value of a multi-valued property. This includes recursive lookups
	 * of property name values splitted at {@link Property#SEPARATOR} or
	 * of the property name without the last part.
	 * @param p The multi-valued property for which to fetch the values.
	 * @return <code>null</code>, if the property is not present yet.
	 * @see Config#getPropertyValues(Config.Property)
	 */
	public String[] getPropertyValuesInPath(Property p) 
		throws MultiValueException 
	{
		String[] values = getPropertyValues(p);
		if (values != null) return values;
		return toValues(getPropertyObjectInPath(p.getId()));
	}
	
	/**
	 * Returns the value(s) corresponding to the property id
	 * @param id The full identifier of the property.
	 * @return <code>null</code>, if the property is not present yet.
	 */
	Object getPropertyObject(String id) {
		Object value = mSettings.get(id);
		// A setting shadows the default with the same id; the default is read only when no setting
		// exists.
		if (value == null) value = mDefaultSettings.get(id);
		return value;
	}
	
	/**
	 * Returns a multi or single property value found in the parent paths of a property id.
	 *
	 * The last path segment before the property name is removed repeatedly,
	 * e.g. for <code>X.Y.Z</code> the ids <code>X.Z</code> and then <code>Z</code> are looked up.
	 * The given id itself is not looked up.
	 * @return <code>null</code>, if the property is not present yet.
	 * @see Config#getPropertyValues(Config.Property)
	 */
	private Object getPropertyObjectInPath(String propertyId) 
		throws MultiValueException 
	{
		// split into portions and return in the hierarchy
		int dot = propertyId.lastIndexOf(Property.SEPARATOR);
		// An id without a separator has no parent path, which ends the recursion.
		if (dot == -1) return null;
		String path = propertyId.substring(0, dot);
		String name = propertyId.substring(dot + 1);
		String newPath = "";
		dot = path.lastIndexOf(Property.SEPARATOR);
		// Each step removes only the segment just before the name, e.g. "a.b.c.d" tries "a.b.d",
		// then "a.d", then "d".
		if (dot != -1) newPath = path.substring(0, dot) + Property.SEPARATOR;
		String id = newPath + name;
		Object value = getPropertyObject(id);
		if (value == null) {
			return getPropertyObjectInPath(id);
		}
		return value;		
	}
	
	/**
	 * Returns <code>true</code> if the property been set and has value(s).
	 * @param p The property to check.
	 * @return <code>true</code>, if the property been set and has value(s).
	 */
	public boolean hasProperty(Property p) {
		// Checks the exact id only, with no module prefix and no path lookup.
		if (mSettings.containsKey(p.getId()) || mDefaultSettings.containsKey(p.getId())) return true;
		return false;
	}

	
	/**
	 * Returns whether the defaults have a property with the given id.
	 * @param p the proeprty to chech whether it has a default setting.
	 * @return <code>true</code> if the properties contain the default setting.
	 */
	public boolean hasDefaultValue(Property p) { return hasDefaultValueForId(p.getId()); }

	/**
	 * Returns whether the defaults have a property with the given id
	 * and where and the properties does not contain this property with 
	 * the given id.
	 * @param p the property to ber checked.
	 * @return <code>true</code> if only the defaults contain the given property.
	 */
	public boolean hasOnlyADefaultValue(Property p) {
		if (hasDefaultValue(p) && !hasValueForId(p.getId())) return true;
		return false;
	}
	
	/**
	 * Returns <code>true</code> if the first value of the property
	 * is set to {@link #ENABLED}
	 */
	public boolean isEnabled(Property p) {
		String[] value = getPropertyValues(p);
		// Only the first value is compared, ignoring case, so {"ON", "off"} counts as enabled.
		if (value != null && value.length >= 1 && value[0].equalsIgnoreCase(ENABLED))
			return true;
		return false;
	}
	
	/** Sets the default value for a property. */
	public void setDefaultPropertyValue(Property p, String value) {
		setValue(mDefaultSettings, p, value);
	}

	/** Sets the default values for a property. */
	public void setDefaultPropertyValues(Property p, String[] values)
		throws Config.Exception
	{
		setValues(mDefaultSettings, p, values);
	}
	
	/** Sets the default property unless the default has been set earlier. */
	public void fillInDefaultPropertyValue(Property p, String value) {
		// Do not overwrite a property with a default setting
		if (hasDefaultValue(p)) return;
		// Only the defaults are checked, so an existing non-default setting does not stop the
		// default from being written.
		setDefaultPropertyValue(p, value);
	}

	/** Sets the default property value if there wasn't any default. */
	public void fillInDefaultPropertyValues(Property p, String[] values)
		throws Config.Exception
	{
		// Do not overwrite a property with a default setting
		if (hasDefaultValue(p)) return;
		setDefaultPropertyValues(p, values);
	}
	
	/** Sets the (non-default) proeprty with identifier <code>property</code> to <code>value</code>. */
	public void setPropertyValue(Property p, String value) {
		setValue(mSettings, p, value);
	}
	
	/** Sets the property for with identifier <code>property</code>. */
	public void setPropertyValues(Property p, String[] values)
		throws Config.Exception
	{
		setValues(mSettings, p, values);
	}
	
	/** 
	 * Set the property <code>p</code> in <code>settings</code> to <code>value</code>.
	 * If <code>value == null</code> then remove the property.
	 * Multi valued properties store the value as a one element array.
	 * @see Property#isMultiValued()
	 */
	private void setValue(Map settings, Property p, String value) {
		if (value == null) {
			// A null value removes the id, and listeners are notified in both cases.
			settings.remove(p.getId());
			reportChange();
			return;
		}
		// Multi-valued properties are always stored as arrays and single-valued ones as plain
		// strings, which is what toValue and toValues expect.
		if (p.isMultiValued()) settings.put(p.getId(), new String[] { value });
		else settings.put(p.getId(), value);
		reportChange();
	}
	
	/**
	 * Set the property<code>p</code> to an <code>array</code> of values.
	 * If for a single valued parameter <code>array</code> does not have
	 * exactly one element throw an exception.
	 * If <code>array == null</code> then remove the property.
	 * @throws MultiValueException if array.len != 1 for single-valued property p 
	 */
	private void setValues(Map settings, Property p, String[] values)
		throws Exception
	{
		if (values == null) {
			settings.remove(p.getId());
			reportChange();
			return;
		}
		// A single-valued property accepts exactly one element and is stored as an array, which
		// toValue unwraps. The caller's array itself is stored, so later changes to it show up in
		// this configuration.
		if (!p.isMultiValued() && values.length != 1) throw new MultiValueException(p);
		settings.put(p.getId(), values);
		reportChange();
	}
	
	/**
	 * Returns a string representation of this confiuration.
	 * The string is generated by {@link #printTo(java.io.PrintWriter)}
	 * @return this configuration as a string
	 */
	public String toString() {
		// Stays null only if printTo throws.
		String str = null;
		try {
			StringWriter sw = new StringWriter();
			printTo(sw);
			str = sw.toString();
		}
		catch (IOException shouldNotHappen) { }
		return str;
	}
	
	/**
	 * Prints this configuration to the given output stream.
	 * Property value pairs are written one per line. 
	 * Here is an example how to use this function.
	 *	
	 * <pre>public static void main(String[] args) throws IOException { Config.cfg().printTo(System.out); }</pre>
	 * 
	 * @throws IOException on any kind of IO error.
	 */
	public void printTo(OutputStream os)
		throws IOException
	{
		printTo(new PrintWriter(os));
	}
	
	/** 
	 * Like {@link #printTo(OutputStream)} but using a {@link Writer}.
	 * @see #printTo(java.io.OutputStream)
	 */
	public void printTo(Writer w)
		throws IOException
	{
		printTo(new PrintWriter(w));
	}
	
	/** Like {@link #printTo(java.io.OutputStream)}. @see #printTo(java.io.OutputStream)*/
	public void printTo(PrintWriter pw)
		throws IOException
	{
		// The union of both key sets in sorted order, so an id present in both maps is printed
		// once.
		TreeSet keys = new TreeSet(mSettings.keySet());
		keys.addAll(mDefaultSettings.keySet());
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String p = (String) i.next();
			printTo(p, pw);
		}
		// Flushed here because both printTo overloads pass a fresh PrintWriter that is not kept
		// afterwards.
		pw.flush();
	}

	/**
	 * Returns a string representation of the properties contained contained in props.
	 * The string is generated by {@link #printSettings(Property[],PrintWriter)}
	 * @param props an array of properties
	 * @see #printSettings(Property[],PrintWriter)
	 * @return the string representation of the selected properties.
	 */
	public String toString(Property[] props) {
		String str = null;
		try {
			StringWriter sw = new StringWriter();
			printSettings(props, sw);
			str = sw.toString();
		}
		catch (IOException shouldNotHappen) { }
		return str;
	}

	/**
	 *  Prints key value pairs of selected properties to the Writer w.
	 * @param props an array of properties
	 * @param w the writer to print the key value pairs
	 * @throws IOException on any kind of IO error.
	 */
	public void printSettings(Property[] props, Writer w)
		throws IOException
	{
		printSettings(props, new PrintWriter(w));
	}
	
	/**
	 * Prints key value pairs of selected properties to the PrintWriter pw.
	 * Format:
	 * <pre>key = {value}</pre>
	 * @param props an array of properties
	 * @param pw the writer to print the key value pairs
	 */
	public void printSettings(Property[] props, PrintWriter pw) 
		throws IOException
	{
		for (int i = 0; i < props.length; ++i) { 
			String id = props[i].getId();
			// The effective value: the setting if present, otherwise the default.
			Object value = getPropertyObject(id);
			pw.println(id + " = " + toString(value));
		}
	}
	
	// === PRIVATE METHODS ==================================================================
	
	private void printTo(String p, PrintWriter pw) throws IOException {
		Object value = mSettings.get(p);
		pw.print(p + " = " + toString(value));
		
		// Show the default value, if any
		Object defaultValue = mDefaultSettings.get(p);
		if (defaultValue != null)
			pw.print("  Default: '" + toString(defaultValue) + "'");
		pw.println();
	}
	
	public String printProperty(Property p) {
		String str = p.getId() + " = ";
		Object value = getPropertyObject(p.getId());
		// Neither a setting nor a default exists for this id.
		if (value == null) str += "<not set>";
		else {
			str += toString(value);
		}
		str += "  (" + p.getDescription() + ")";
		return str;
	}
	
	private void fetchMap(Map target, Map source) {
		// A null source changes nothing.
		if (source == null || target == null) return;
		target.putAll(source);
	}
	
	private String toString(Object o) {
		if (o == null) return "<none>";
		String str = null;
		if (o instanceof String[]) {
			String[] arg = (String[])o;
			str = Strings.from(arg);			
		}
		else {
			// Plain values are quoted; arrays are formatted by Strings.from.
			str = "'" + o.toString() + "'";
		}
		return str;
	}
	
	private String[] toValues(Object o) {
		if (o == null) return null;
		if (o instanceof String) return new String[] { (String) o };
		if (o instanceof String[]) return (String[]) o;
		// A stored value of any other type reads as null.
		return null;
	}
	
	private String toValue(Object o) {
		if (o == null) return null;
		if (o instanceof String) return (String) o;
		if (o instanceof String[]){
			String[] vals = (String[])o;
			if (vals.length == 1)
				return vals[0];
		}
		return null;
	}
	
	/** Reports the configuration changes to all change event listeners */
	private synchronized void reportChange() {
		// Listeners run while the lock of this instance is held.
		Iterator i = mChangeListeners.iterator();
		while (i.hasNext()) { 
			ChangeListener l = (ChangeListener) i.next();
			l.hasChanged();
		}		
	}
	
	// === PRIVATE ATTRIBUTES ==============================================================

	/** Lists of properties and collects their value. */
	private Map/*<String>,<Object>*/ mSettings;

	/** The default settings maintained by this configuration. */
	private Map/*<String>,<Object>*/ mDefaultSettings;
	
	private Collection mChangeListeners;
			
	protected boolean hasValueForId(String id) { return mSettings.containsKey(id); }
	
	protected boolean hasDefaultValueForId(String id) { return mDefaultSettings.containsKey(id); }
	
}
