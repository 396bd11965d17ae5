package de.dfki.eyetracker.filter;

import de.dfki.eyetracker.util.PreferencesUtil;

import java.util.prefs.Preferences;

/**
 * This class is used to store all filter relevant information necessary for a
 * filter chain. This clsss can be used to store all data that is important to
 * create the filter and store a FilterStage instance in a FilterChain.
 *
 */
public class FilterDefinition {
	/**
	 * name of the Filter, this is used together with reflection to construct
	 * the filter
	 */
	protected String filterName;
	/**
	 * this filterID is unique within the filterChain and is used to
	 * differenciate between filtres of the same type in one filter chain
	 */
	protected String filterID;
	/**
	 * optional preferences of this instance that are set during initialization
	 */
	protected Preferences prefs;

	/**
	 * Constructor with all elements specified explicitely
	 *
	 * @param filterName
	 *            class name of the FilterStage used in the reflection
	 *            process
	 * @param uniqueID
	 *            an ID that is used for this Filter. The ID must be unique in
	 *            all participating filters in the filter chain
	 * @param prefs
	 *            the preferences that are used as parameters for this filter
	 *            instance
	 */
	public FilterDefinition(String filterName, String uniqueID, Preferences prefs) {
		// All three values are stored without null checks or validation. The Preferences reference
		// is kept, not copied, so later changes the caller makes to that object show up in this
		// definition.
		this.filterName = filterName;
		filterID = uniqueID;
		this.prefs = prefs;
	}

	/**
	 * Constructor with only an empty set of preferences
	 *
	 * @param filterName
	 *            class name of the FilterStage used in the reflection
	 *            process
	 * @param uniqueID
	 *            an ID that is used for this Filter. The ID must be unique in
	 *            all participating filters in the filter chain
	 */
	public FilterDefinition(String filterName, String uniqueID) {
		// The preferences come from PreferencesUtil.newPreferences(), which is called again for
		// each definition built this way.
		this(filterName, uniqueID, PreferencesUtil.newPreferences());
	}

	/**
	 * Constructor with an empty unique ID
	 *
	 * @param filterName
	 *            class name of the FilterStage used in the reflection
	 *            process
	 * @param prefs
	 *            the preferences that are used as parameters for this filter
	 *            instance
	 */
	public FilterDefinition(String filterName, Preferences prefs) {
		// Every definition built without an ID shares the empty string, so two such definitions in
		// the same chain cannot be told apart by ID.
		this(filterName, "", prefs);
	}

	/**
	 * Constructor with an empty unique ID and an empty set of preferences
	 *
	 * @param filterName
	 *            class name of the FilterStage used in the reflection
	 *            process
	 */
	public FilterDefinition(String filterName) {
		this(filterName, "", PreferencesUtil.newPreferences());
	}

	/**
	 * retrieves the name of the filter
	 *
	 * @return name of the filter
	 */
	public String getFilterName() {
		return filterName;
	}

	/**
	 * retrieves the unique ID of the filter
	 *
	 * @return unique ID of the filter
	 */
	public String getFilterID() {
		return filterID;
	}

	/**
	 * retrieves the preferences that should be used for this filter instance
	 *
	 * @return preferences of this filter instance
	 */
	public Preferences getPreferences() {
		// This returns the stored reference itself, so changes made through it alter the
		// preferences of this definition.
		return prefs;
	}

}
