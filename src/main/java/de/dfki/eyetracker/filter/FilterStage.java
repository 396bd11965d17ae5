package de.dfki.eyetracker.filter;

import de.dfki.util.event.Event;

import java.util.Map;
import java.util.prefs.Preferences;

/**
 * The FilterStage is a wrapper or stub for a class that processes tracking data
 * and passes it to a next filter stage. This interface does not specify how
 * many inputs or outputs a single filter has but it states that a FilterStage
 * must always have a FilterInput and a FilterOutput pair.<br>
 * <br>
 * The classes for the filters must implement this interface and must provide
 * a public no-args constructor.<br>
 * <br>
 * The typical constructor and lifetime of a FilterStage instance is as follows:
 * <br>
 * <ul>
 * <li>constructor</li>
 * <li>set preferences &amp; {@code initialize()}</li>
 * <li>{@code connectToOutput()}</li>
 * <li>event processing in {@code processSystemEvent()} and
 * {@code processTrackingEvent()}</li>
 * <li>{@code disconnectFromOutput()}</li>
 * <li>delete instance</li>
 * </ul>
 *
 */
public interface FilterStage {

	/** preferences key of the filter class name in a filter chain node */
	String CLASSNAME = "ClassName";

	/** name of the subnode that holds the preferences of a filter */
	String PREFERENCES = "Preferences";

	/** preferences key of the unique filter ID in a filter chain node */
	String UNIQUE_ID = "UniqueID";

	/**
	 * initializes this filter. The preferences parameter contains all
	 * initialization data that is used to set up the filter. Depending on the
	 * used Filter, the preferences may be arbitrary or follow a predefined
	 * format These preferences are directly inserted into the FilterChain
	 * constructor object as entrys in the PREFERENCES subnode (which contains
	 * all predefined default settings)
	 *
	 * @param prefs
	 *            initialization data used to setup this filter
	 * @throws Exception
	 *             if the initialization fails.
	 */
	void initialize(Preferences prefs) throws Exception;

	/**
	 * retrieve the default preferences (key-value) instance for this
	 * filterStage. The default values may be overridden in the preferences
	 * parameter for this FilterStage by defining the same preference key.
	 *
	 * @return default preferences instance (the node name can be chosen
	 *         arbitrary)
	 */
	Preferences getDefaultPreferences();

	/**
	 * retrieves all preference types that can be stored in a {@code Preferences
	 * } instance.
	 *
	 * @return descriptions of the preference types supported by this filter
	 */
	Map<String, String> getPreferenceDescription();

	/**
	 * saves a preference parameter for this filter
	 *
	 * @param key
	 *            unique key that identifies this preference
	 * @param obj
	 *            object that should be saved, this must be a supported type
	 *            specified using the {@code getPreferenceDescription()} method.
	 */
	void setPreference(String key, Object obj);

	/**
	 * retrieves a string description of a preference using the key value that
	 * was defined previously using the {@code setPreference(String,Object)}
	 * method.
	 *
	 * @param key
	 *            the key to use to retrieve the preference
	 * @return object that should be saved for this key, null if the key is
	 *         unknown
	 */
	String getPreference(String key);

	/**
	 * retrieves all preference keys defined for this FilterStage as an array
	 * @return array containing all preference keys specified previously using the {@code setPreference(String,Object)}
	 * method. The FilterStage must not add any internal keys to this list.
	 */
	String[] getPreferenceKeys();

	/**
	 * processes the input that was given by the attached FilterInput instance
	 *
	 * @param event
	 *            the event instance that contains the transmitted data
	 */
	void processSystemEvent(Event event);

	/**
	 * processes the input that was given by the attached FilterInput instance
	 *
	 * @param event
	 *            the event instance that contains the transmitted data
	 */
	void processTrackingEvent(Event event);

	/**
	 * connect this FilterStage to the specified output instnace
	 *
	 * @param output
	 *            output to use as input (or for filter stage chains, this output
	 *            is used to input the data of the previous filter stage()
	 */
	void connectToOutput(FilterOutput output);

	/**
	 * disconnect from connected output
	 *
	 * @param output
	 *            output to be removed
	 */
	void disconnectFromOutput(FilterOutput output);

	/**
	 * retrieves the FilterInput instance from this object, this object must be
	 * non-null
	 *
	 * @return input instance of this filter
	 */
	FilterInput getInput();

	/**
	 * retrieves the FilterOutput instance from this object, this object must be
	 * non-null
	 *
	 * @return output instance of this filter
	 */
	FilterOutput getOutput();

	/**
	 * retrieves the previous filter stage that was provided as the input for
	 * this filter
	 *
	 * @return the provided FilterStage or null if the filter has no input
	 */
	FilterStage getPreviousStage();

	/**
	 * retrieves the list of next filter stage that connected to this filter
	 * (possibly an empty list, but not null)
	 *
	 * @return list of all FilterStages that use this filter as an input.
	 */
	FilterStage[] getNextStages();
}
