package de.dfki.eyetracker.filter;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.eyetracker.util.PreferencesUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The FilterChainBuilder class provides an interface to easily build up filter
 * Chains.
 *
 */
public class FilterChainBuilder {
	/** this declares the default logger for the FilterChain builder */
	protected static final Logger log = Logger.getLogger(FilterChainBuilder.class.getName());
	/**
	 * name of the preferences node that stores predefined filter chains
	 */
	public static final String DEFAULT_CHAINS = "DefaultChains";

	/**
	 * name of the preferences node that stores the current filter chain. This
	 * node is used if the FilterChain is build using the addFilterChain()
	 * method with varargs as parameter.
	 */
	public static final String CURRENT_CHAIN = "CurrentChain";

	/**
	 * Returns all available default filter chains found in preferences node.
	 *
	 * @return All default filter chain names
	 */
	public static String[] getDefaultFilterChains() {
		Preferences prefs = EyeTracker2Java.getPreferences();
		// The dots become slashes, giving the relative node path
		// de/dfki/eyetracker/filter/FilterChainBuilder under the preferences root. node() creates
		// missing nodes, so an absent tree yields an empty array rather than an error.
		prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
		prefs = prefs.node(DEFAULT_CHAINS);
		try {
			return prefs.childrenNames();
		} catch (BackingStoreException e) {
			log.log(Level.SEVERE, "Couldn't retrieve default FilterChains", e);
		}
		return new String[] {};
	}

	/**
	 * Adds a set of filters to a FilterChainOutput by creating them as
	 * FilterStage objects and connecting them. The method returns as soon as
	 * all filters have been initialized.
	 *
	 * @param output
	 *            the FilterChainOutput to which the filters will connect for
	 *            their inputs
	 * @param filterDefs
	 *            all filters to add with their predefined settings, the order
	 *            of the filters in the chain follows the order of the parameter
	 *            list in this variable parameter
	 * @return the output of the last FilterStage in the chain
	 * @throws EyetrackerException
	 *             if the filter construction fails
	 */
	public static FilterOutput addFilterChain(FilterOutput output, FilterDefinition... filterDefs)
			throws EyetrackerException {
		FilterStage stage = null;
		FilterOutput out = output;
		FilterRegistry registry = TrackingSessionManager.getInstance().getFilterRegistry();
		// A session must exist before a chain can be built, because stages are registered in its
		// registry.
		if (registry == null) {
			throw new EyetrackerException("no filter chain present, you probably forgot to create a session");
		}
		Preferences prefs = EyeTracker2Java.getPreferences();
		prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
		// Each stage is written under CurrentChain/<n>, with n counting from 1 in argument order,
		// so the built chain can be read back by the Preferences overload.
		prefs = prefs.node(CURRENT_CHAIN);
		int i = 0;
		for (FilterDefinition def : filterDefs) {
			String debugCurrentFilter = "";
			log.fine("adding filter #" + ++i + " ...");
			try {
				log.finer("create new instance for filter '" + def.getFilterName() + "'");
				@SuppressWarnings("unchecked")
				Class<FilterStage> c = (Class<FilterStage>) Class.forName(def.getFilterName());
				Constructor<FilterStage> constr = c.getConstructor();
				stage = constr.newInstance();
				log.finer("save preferences into tree");
				Preferences currentNode = prefs.node(Integer.toString(i));
				currentNode.put(FilterStage.CLASSNAME, def.getFilterName());
				currentNode.put(FilterStage.UNIQUE_ID, def.getFilterID());
				debugCurrentFilter = def.getFilterName();

				log.finer("merge default with custom preferences");
				currentNode = currentNode.node(FilterStage.PREFERENCES);
				// Defaults are copied first and the definition's own values second, so a key
				// present in both keeps the definition's value.
				PreferencesUtil.copyPreferences(stage.getDefaultPreferences(), currentNode);

				PreferencesUtil.copyPreferences(def.getPreferences(), currentNode);

				log.finer("initialize the filter stage");
				// The stage is initialized before it is registered and connected. If registration
				// fails on a duplicate ID, the exception stops the build, and the stages added
				// before it remain registered and connected.
				stage.initialize(currentNode);
				log.finer("register filter in the chain");
				registry.registerFilterStage(def.getFilterID(), stage);
				log.finer("connect filter to the previous filter");
				stage.connectToOutput(out);
				// Updated after every successful stage, so it always names the tail built so far.
				registry.setLastFilter(stage);
				out = stage.getOutput();

			} catch (ClassNotFoundException e) {
				throw new EyetrackerException(def.getFilterName() + " is not a valid filter name", e);
			} catch (NoSuchMethodException e) {
				throw new EyetrackerException(def.getFilterName() + " has no initialize method with the Preferences parameter", e);
			} catch (Exception e) {
				// debugCurrentFilter is still empty when the failure happens before the
				// preferences are written, for example in the constructor.
				throw new EyetrackerException(
						"Error during filter construction (" + debugCurrentFilter + "): " + e.getMessage(), e);
			}

		}
		// With no definitions, the given output is returned unchanged.
		return out;
	}

	/**
	 * Adds a set of filters to a FilterChainOutput by creating them as
	 * FilterStage objects and connecting them. The filters are fetched from the
	 * Preferences argument. The method returns as soon as all filters have been
	 * initialized.
	 *
	 * @param output
	 *            the FilterChainOutput to which the filters will connect for
	 *            their inputs
	 * @param prefs
	 *            all filters are stored with the preferences set of a filter in
	 *            the same node. The filters are differenciated by having a
	 *            number as name. The order in line with the filters is
	 *            retrieved from this numbering.
	 * @return the output of the last FilterStage in the chain
	 * @throws EyetrackerException
	 *             if the filter construction fails
	 */
	public static FilterOutput addFilterChain(FilterOutput output, Preferences prefs) throws EyetrackerException {
		Preferences p = null;
		List<FilterDefinition> filterDefs = new ArrayList<FilterDefinition>();
		try {
			// Global preferences are applied before any stage is created or initialized.
			if (prefs.nodeExists(FilterRegistry.GLOBAL_PREFERENCES)) {
				PreferencesUtil.setGlobalPreferences(prefs.node(FilterRegistry.GLOBAL_PREFERENCES));
			}
			// Only child nodes with numeric names are filters, so GlobalPreferences and other
			// names are skipped. Sorting as integers puts "10" after "2", not between "1" and "2".
			List<Integer> nodeNumbers = new ArrayList<Integer>(prefs.childrenNames().length);
			for (String number : prefs.childrenNames()) {
				try {
					nodeNumbers.add(Integer.parseInt(number));
				} catch (NumberFormatException e) {
					// child nodes without a numeric name are not filters
				}
			}
			Collections.sort(nodeNumbers);
			for (Integer number : nodeNumbers) {
				p = prefs.node(number.toString());
				// A node without a class name yields "". Class.forName rejects this, and it
				// surfaces as "not a valid filter name".
				String filterName = p.get(FilterStage.CLASSNAME, "");
				String filterID = p.get(FilterStage.UNIQUE_ID, "");
				FilterDefinition def = new FilterDefinition(filterName, filterID, p.node(FilterStage.PREFERENCES));
				filterDefs.add(def);
			}
		} catch (BackingStoreException e) {
			log.log(Level.SEVERE, "error during filter construction", e);
			throw new EyetrackerException(e.getMessage(), e);
		}

		return addFilterChain(output, filterDefs.toArray(new FilterDefinition[] {}));

	}
}
