package de.dfki.eyetracker.filter.examples;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.impl.AbstractEventFilter;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Filter that expects one PARAMETER and checks whether its value lies within specified upper and lower bounds.
 * If the value lies within these bounds, the event is forwarded. Otherwise it is discarded.
 * <p>
 * <p>Example filter definition:<br>
 * <pre>
 * {@literal
 * <child key = "IntervalFilter1">
 *   <entry key = "ClassName">de.dfki.eyetracker.filter.examples.IntervalFilter</entry>
 *   <entry key = "lowerbound">10</entry>
 *   <entry key = "upperbound">20</entry>
 *   <entry key = "targetparam">gazePixelXLeftEye</entry>
 * </child>
 *}
 * </pre>
 * <p>Example filter chain:<br>
 * (marks the beginning of a filter chain that forwards all events, which xPos is between 10 and 20)
 * <pre>
 * {@literal
 * <child key = "Config">
 *   <child key = "DefaultFilterDefinitions">
 *     <child key = "IntervalFilter">
 *       <entry key = "ClassName">de.dfki.eyetracker.filter.examples.IntervalFilter</entry>
 *       <entry key = "lowerbound">10</entry>
 *       <entry key = "upperbound">20</entry>
 *       <entry key = "targetparam">gazePixelXLeftEye</entry>
 *     </child>
 *   </child>
 *   <child key = "DefaultFilterChains">
 *     <child key = "IntervalFilterChain1">
 *       <entry key = "1">${#Config#DefaultFilterDefinitions#IntervalFilter#}</entry>
 *       <entry key = "2">...</entry>
 *     </child>
 *   </child>
 * </child>
 * }
 * </pre>
 * </p>
 */
public class IntervalFilter extends AbstractEventFilter
{
    public static final Logger log = Logger.getLogger(IntervalFilter.class.getName());

    /**
     * Key for retrieval of lower bound of the interval. 0 by default.
     */
    public static final String PREFKEY_LOWER_BOUND = "lowerbound";

    /**
     * 0 by default.
     */
    public static final int DEFAULT_LOWER_BOUND = 0;

    /**
     * Key for retrieval of upper bound of the interval. 100 by default.
     */
    public static final String PREFKEY_UPPER_BOUND = "upperbound";

    /**
     * 100 by default
     */
    public static final int DEFAULT_UPPER_BOUND = 100;

    /**
     * Key for retrieval of name of the PARAMETER, that should be filtered. No defaults.
     */
    public static final String PREFKEY_TARGET_PARAM = "targetparam";

    /**
     * Set in initialize. Afterwards lower never exceeds upper.
     */
    protected int lower;
    protected int upper;
    protected String paramName;

    /**
     * Supplies only the bounds. targetparam has no default, so it must be configured or initialize
     * fails.
     */
    public Preferences getDefaultPreferences() {
        Preferences defaultPrefs = PreferencesUtil.newPreferences();
        defaultPrefs.putInt(PREFKEY_LOWER_BOUND, DEFAULT_LOWER_BOUND);
        defaultPrefs.putInt(PREFKEY_UPPER_BOUND, DEFAULT_UPPER_BOUND);
        return defaultPrefs;
    }

    public Map<String, String> getPreferenceDescription() {
        Map<String, String> desc = new HashMap<String, String>();
        desc.put(PREFKEY_LOWER_BOUND, "the lower boundary. all events whose PARAMETER has a smaller value than this will be discarded.");
        desc.put(PREFKEY_UPPER_BOUND, "the upper boundary. all events whose PARAMETER has a higher value than this will be discarded.");
        desc.put(PREFKEY_TARGET_PARAM, "the name of the PARAMETER, that should be filtered.");
        return desc;
    }

    /**
     * Rejects a missing or empty targetparam and a lower bound above the upper one. Equal bounds
     * are allowed and pass a single value. Bounds must be whole numbers: "10.5" makes parseInt
     * throw NumberFormatException.
     */
    public void initialize(Preferences prefs) throws Exception {
        super.initialize(prefs);
        paramName = getPreference(PREFKEY_TARGET_PARAM);
        if ((paramName == null) || (paramName.isEmpty())) {
            throw (new EyetrackerException("no value specified, that has to be filtered"));
        }
        lower = Integer.parseInt(getPreference(PREFKEY_LOWER_BOUND));
        upper = Integer.parseInt(getPreference(PREFKEY_UPPER_BOUND));
        if (lower > upper) {
            throw (new EyetrackerException("invalid interval specified"));
        }

    }


    /**
     * Both bounds are inclusive and the value is compared as a double. With 50..100, the values 50
     * and 100 pass and 100.5 is dropped. Events outside the interval are not forwarded. A value
     * that is not a number makes parseDouble throw.
     */
    public void processTrackingEvent(Event e) {
        double val = Double.parseDouble(e.getAsString(paramName));
        if ((lower <= val) && (val <= upper)) {
            forwardEvent(e);
        }
    }
}
