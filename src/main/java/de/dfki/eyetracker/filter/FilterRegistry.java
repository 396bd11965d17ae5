package de.dfki.eyetracker.filter;

import de.dfki.eyetracker.EyetrackerException;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The FilterRegistry class is used to track all FilterStage classes of a
 * filter chain in a hashmap of all filters with an assigned ID. This
 * FilterRegistry supports one filter per unique ID. The FilterRegistry
 * provides a single method to access the last filter that was connected to a
 * FilterChain.
 *
 */
public class FilterRegistry {
	
	/**
	 * One registry per filter chain. IDs map to at most one stage, and the chain tail is tracked
	 * separately from the map.
	 */
	public static Logger log = Logger.getLogger(FilterRegistry.class.getName());
	
	/**
	 * name of the preferences node that holds the global preferences of a
	 * filter chain.
	 */
	public static final String GLOBAL_PREFERENCES = "GlobalPreferences";
	/**
	 * Map of all registered filters. The Key is the unique ID of a filter. The
	 * value stores a FilterStage implementation class.
	 */
	protected Map<String, FilterStage> filters;
	/** here is the last filter stage stored */
	protected FilterStage lastFilter;

	/**
	 * Constructor
	 */
	public FilterRegistry() {
		filters = new HashMap<String, FilterStage>();
		lastFilter = null;
	}

	/**
	 * Registers a FilterStage under the given ID. Filters with a null or empty
	 * ID are skipped.
	 *
	 * @param filterID
	 *            unique ID of the filter. This ID must be unique within the
	 *            whole FilterChain
	 * @param stage
	 *            the FilterStage that will be added to the registry
	 * @throws EyetrackerException
	 *             if the uniqueID is already in use
	 */
	public void registerFilterStage(String filterID, FilterStage stage) throws EyetrackerException {
		// Stages with a null or empty ID are accepted but not stored, so they cannot be looked up.
		// They can still become the last filter through setLastFilter.
		if (filterID == null || filterID.isEmpty()) {
			log.fine("filter '" + stage.toString() + "' has empty filterID, skip it");
			return;
		}
		// A duplicate ID is rejected rather than replaced, so the first registered stage stays
		// mapped.
		if (filters.containsKey(filterID)) {
			log.severe("Duplicate filterID: '" + filterID + "' already mapped to " + filters.get(filterID));
			throw new EyetrackerException("Duplicate filterID: '" + filterID + "' already mapped to " + filters.get(filterID));
		}
		log.finer("register '" + filterID + "' to " + stage.toString());
		filters.put(filterID, stage);
	}

	/**
	 * Removes the FilterStage identified by the filterID from the registry if
	 * there was sometinh registered to that ID
	 *
	 * @param filterID
	 *            identifies the FilterStage to be removed
	 */
	public void unregisterFilterStage(String filterID) {
		log.finer("unregister '" + filterID + "'");
		// An unknown ID is ignored.
		filters.remove(filterID);
	}

	/**
	 * retrieves the FilterStage-mapped ID for the given ID.
	 * @param filterID the ID to retrieve the FilterStage for
	 * @return the FilterStage registered for the filterID
	 * @throws EyetrackerException if the filterID is unknown to the registry
	 */
	public FilterStage getFilterStage(String filterID) throws EyetrackerException {
		// An unknown ID throws instead of returning null.
		if(!filters.containsKey(filterID)){
			log.severe("no filter registered with ID='" + filterID + "'");
			throw new EyetrackerException("no filter registered with ID='" + filterID + "'");
		}
		return filters.get(filterID);
	}
	/**
	 * this method is used to set the last added filter to this FilterRegistry
	 * for later retrieval.
	 *
	 * @param filter
	 *            the last filter to add
	 */
	public void setLastFilter(FilterStage filter) {
		// Set independently of registration. FilterChainBuilder calls it after each stage is
		// connected.
		lastFilter = filter;
	}

	/**
	 * this method is used to get the last added filter to this FilterRegistry
	 *
	 * @return the last filter added to this registry
	 */
	public FilterStage getLastFilter() {
		return lastFilter;
	}

}
