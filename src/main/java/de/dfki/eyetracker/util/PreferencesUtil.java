package de.dfki.eyetracker.util;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.FilterChainBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import ucar.util.prefs.PreferencesExt;

/**
 * Useful static methods for copying, merging, comparing {@link Preferences} objects.
 * Also, has methods for setting and getting Global preferences.
 */
public class PreferencesUtil {

	public static final Logger log =
		Logger.getLogger(PreferencesUtil.class.getName());

	/**
	 * A new parentless node with an empty name. It is separate from the global tree, so copying
	 * into it passes the nesting check.
	 */
	public static Preferences newPreferences() {
		return new PreferencesExt(null, "");
	}

	/**
	 * Compares the union of keys, then recurses into the union of children. A key or child present
	 * on one side only gives false; a key missing from source surfaces as the caught
	 * NullPointerException.
	 */
	public static boolean equalPreferences(Preferences source, Preferences target)
	throws BackingStoreException {
	    Set<String> allKeys = new HashSet<String>();
	    Collections.addAll(allKeys, source.keys());
	    Collections.addAll(allKeys, target.keys());
	    for (String key : allKeys) try {
    		if (!source.get(key, null).equals(target.get(key, null))) {
    			String description = "difference occured on '" + source.absolutePath() + "'\n" +
    				"source: '" + source.get(key, null) + "', " +
    				"target: '" + target.get(key, null) + "'";
    			log.finer(description);
    			return false;
    		}
		} catch (NullPointerException npe) {
			return false;
		}
		Set<String> allChildren = new HashSet<String>();
		Collections.addAll(allChildren, source.childrenNames());
		Collections.addAll(allChildren, target.childrenNames());
		for (String child : allChildren) try {
			if (!source.nodeExists(child) || !target.nodeExists(child)
					|| !equalPreferences(source.node(child), target.node(child))) {
    			String description = "difference occured on '" + source.absolutePath() + "'\n" +
    				"source exists: '" + source.nodeExists(child) + "', " +
    				"target exists: '" + target.nodeExists(child) + "'";
    			log.finer(description);
				return false;
			}
		} catch (NullPointerException npe) {
			return false;
		}
		return true;
	}

	/**
	 * Existing target keys with the same name are overwritten. Keys only in target stay, and
	 * missing child nodes are created.
	 */
	protected static void copyPreferencesNoCheck(Preferences source, Preferences target)
		throws BackingStoreException {
//		 copy the preferences in this node
		for (String key: source.keys())
			target.put(key, source.get(key, null));
//		recursively call copyPreferencesNoCheck on the children of this node
		for (String child: source.childrenNames())
			copyPreferencesNoCheck(source.node(child), target.node(child));
	}

	/**
	 * copies the preferences <b>recursively</b> from source to target.
	 * @param source the source preferences, from which all data is copied to
	 * the target preferences
	 * @param target all preferences in the source are copied to the target
	 * @throws BackingStoreException
	 * @throws EyetrackerException when source and target are nested nodes of the same tree
	 */
	public static void copyPreferences(Preferences source, Preferences target)
	throws BackingStoreException, EyetrackerException {
//		refuse to copy between nested nodes of the same preferences tree
		String sourcePath = source.absolutePath().replaceFirst("/?$", "/");
		// A trailing slash is forced so "/ab" is not taken as nested under "/a": "/a/" is not a
		// prefix of "/ab/". The root "/" stays "/".
		String targetPath = target.absolutePath().replaceFirst("/?$", "/");
		// Path prefixes alone can match in separate trees. Only a shared root means one node is
		// truly inside the other.
		if (sourcePath.startsWith(targetPath) || targetPath.startsWith(sourcePath)) {
			Preferences sourceRoot = source;
			while (sourceRoot.parent() != null)
				sourceRoot = sourceRoot.parent();
			Preferences targetRoot = target;
			while (targetRoot.parent() != null)
				targetRoot = targetRoot.parent();
			if (sourceRoot == targetRoot)
				throw new EyetrackerException("Tried to copy nested preferences nodes");
		}
		copyPreferencesNoCheck(source, target);
	}

	/**
	 * copies all values of defaultPrefs and then all values of customPrefs into
	 * a new preferences object which is returned.
	 * If a conflict occurs, only the value from the customPrefs will be put into
	 * the returned prefs object.
	 * @param defaultPrefs
	 * @param customPrefs
	 * @return the merged preferences from defaultPrefs and customPrefs with
	 * custom values taking precedence over default ones
	 * @throws Exception if some coding/runtime error happens
	 */
	public static Preferences mergePreferences(Preferences defaultPrefs, Preferences customPrefs)
	throws Exception {
		Preferences allPrefs = newPreferences();
		PreferencesUtil.copyPreferences(defaultPrefs, allPrefs);
		// Custom values are copied second, so they overwrite defaults with the same key.
		PreferencesUtil.copyPreferences(customPrefs, allPrefs);
		return allPrefs;
	}

	/**
	 * returns the global preferences node.
	 * Global preferences key/values set by {@link #setGlobalPreferences(String, String)}
	 * are available at the "CurrentChain/GlobalPreferences" node
	 */
	public static Preferences getGlobalPrefsNode() {
		Preferences prefs = EyeTracker2Java.getPreferences();
//		only the preferences of FilterChainBuilder are used
		prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
		prefs = prefs.node("CurrentChain").node("GlobalPreferences");
		return prefs;
	}

	public static String getGlobalPreferences(String key) {
		// Returns null when the key is unset.
		return PreferencesUtil.getGlobalPrefsNode().get(key, null);
	}

	public static void setGlobalPreferences(String key, String value) {
		PreferencesUtil.getGlobalPrefsNode().put(key, value);
	}

	public static void setGlobalPreferences(Preferences newGlobalPrefs)
	throws BackingStoreException, EyetrackerException {
		copyPreferences(newGlobalPrefs, getGlobalPrefsNode());
	}

	/**
	 * clears all preferences of the filter chain being used
	 * (those in the "CurrentChain" node)
	 * @throws BackingStoreException
	 */
	public static void clearPreferences() throws BackingStoreException {
		Preferences prefs = EyeTracker2Java.getPreferences();
//		only the preferences of FilterChainBuilder are used
		prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
		prefs = prefs.node("CurrentChain");
		// Removes GlobalPreferences too. The next getGlobalPrefsNode() call creates the nodes
		// again, empty.
		prefs.removeNode();
	}

}
