package de.dfki.eyetracker.filter.examples;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.impl.AbstractEventFilter;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Simple filter that expects one PARAMETER and prints it to an OUTPUT
 * ("System.out" or "System.err"). If "pass on" is set to true, this filter
 * forwards the event to the next stage. Otherwise it is discarded.
 * <p>
 * <p>
 * Example filter definition:<br>
 *
 * <pre>
 * {@literal
 * <child key = "OutputFilter1">
 *   <entry key = "ClassName">de.dfki.eyetracker.filter.examples.OutputFilter</entry>
 *   <entry key = "outputstream">System.err</entry>
 *   <entry key = "targetparam">gazePixelXLeftEye</entry>
 *   <entry key = "pass on">true</entry>
 * </child>
 * }
 * </pre>
 * <p>
 * Example filter chain:<br>
 * (marks the beginning of a filter chain that forwards all events encountered)
 *
 * <pre>
 * {@literal
 * <child key = "Config">
 *   <child key = "DefaultFilterDefinitions">
 *     <child key = "OutputFilter">
 *       <entry key = "ClassName">de.dfki.eyetracker.filter.examples.OutputFilter</entry>
 *       <entry key = "outputstream">System.err</entry>
 *       <entry key = "targetparam">gazePixelXLeftEye</entry>
 *       <entry key = "pass on">true</entry>
 *     </child>
 *   </child>
 *   <child key = "DefaultFilterChains">
 *     <child key = "OutputFilterChain1">
 *       <entry key = "1">${#Config#DefaultFilterDefinitions#OutputFilter#}</entry>
 *       <entry key = "2">...</entry>
 *     </child>
 *   </child>
 * </child>
 * }
 * </pre>
 * <p>
 * </p>
 */
public class OutputFilter extends AbstractEventFilter {
    public static final Logger log = Logger.getLogger(OutputFilter.class.getName());

    /**
     * A String value that specifies the output stream, where the events should be printed.
     * May be "System.out" or "System.err". "System.out" by default.
     */
    public static final String PREFKEY_OUTPUT_STREAM = "outputstream";

    /**
     * Defines, if the events also should be forwarded to the next stages.
     * true by default.
     */
    public static final String PREFKEY_PASS_ON = "pass on";

    /**
     * true by default.
     */
    public static final boolean DEFAULT_PASS_ON = true;

    /**
     * Key for retrieval of the name of the PARAMETER, that should be printed.
     */
    public static final String PREFKEY_TARGET_PARAM = "targetparam";

    /**
     * Possible value for {@link #PREFKEY_OUTPUT_STREAM}.
     */
    public static final String OPTION_OUTPUT_STREAM_SYS_OUT = "System.out";

    /**
     * Possible value for {@link #PREFKEY_OUTPUT_STREAM}.
     */
    public static final String OPTION_OUTPUT_STREAM_SYS_ERR = "System.err";

    /**
     * Chosen once in initialize. After a successful initialize it is always System.out or
     * System.err.
     */
    protected PrintStream os;

    /**
     * Supplies the stream and pass on settings. targetparam has no default and must be configured.
     */
    public Preferences getDefaultPreferences() {
        Preferences defaultPrefs = PreferencesUtil.newPreferences();
        defaultPrefs.put(PREFKEY_OUTPUT_STREAM, OPTION_OUTPUT_STREAM_SYS_OUT);
        defaultPrefs.putBoolean(PREFKEY_PASS_ON, DEFAULT_PASS_ON);
        return defaultPrefs;
    }

    public Map<String, String> getPreferenceDescription() {
        Map<String, String> desc = new HashMap<String, String>();
        desc.put(PREFKEY_OUTPUT_STREAM, "he output stream, where the PARAMETER should be printed. Must be either 'System.err' or 'System.out'");
        desc.put(PREFKEY_PASS_ON, "boolean value {true,false}, that specifies, if the event is forwarded or not.");
        desc.put(PREFKEY_TARGET_PARAM, "the name of the PARAMETER, that should be printed to the specified OUTPUT.");
        return desc;
    }

    /**
     * Unlike IntervalFilter, this only checks targetparam for null, so an empty name passes. The
     * stream name must match "System.out" or "System.err" exactly, including case; anything else
     * throws.
     */
    public void initialize(Preferences prefs) throws Exception {
        super.initialize(prefs);
        if (getPreference(PREFKEY_TARGET_PARAM) == null) {
            throw (new EyetrackerException("no value specified, that has to be filtered"));
        }
        if (getPreference(PREFKEY_OUTPUT_STREAM) == null) {
            throw (new EyetrackerException("no output stream specified"));
        } else {
            if (OPTION_OUTPUT_STREAM_SYS_OUT.equals(getPreference(PREFKEY_OUTPUT_STREAM))) {
                os = System.out;
            } else if (OPTION_OUTPUT_STREAM_SYS_ERR.equals(getPreference(PREFKEY_OUTPUT_STREAM))) {
                os = System.err;
            } else {
                throw (new EyetrackerException("invalid value for " + PREFKEY_OUTPUT_STREAM));
            }
        }
    }

    /**
     * Prints the specified PARAMETER on the specified {@link #os OUTPUT}.
     * If {@link #PREFKEY_PASS_ON} is set to true,
     * the event is forwarded to the next stages.
     */
    public void processTrackingEvent(Event e) {
        // The parameter name is looked up on every event rather than stored at initialization.
        os.println(e.getAsString(getPreference(PREFKEY_TARGET_PARAM)));
        // Only the exact string "true" forwards. putBoolean in the defaults writes that form, but
        // a configured "True" or "yes" discards the event.
        if ("true".equals(getPreference(PREFKEY_PASS_ON))) {
            forwardEvent(e);
        }
    }
}
