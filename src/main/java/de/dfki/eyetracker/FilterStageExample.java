/*
 * Demo entry point that attaches a four-stage filter chain to a dummy tracking session and feeds
 * it 100 random gaze X values. The first argument picks one of four setups. Two build the filter
 * definitions in code, either with per-filter preferences or with targetparam set once globally.
 * The other two read the chain from a bundled XML config. Each setup initializes the library,
 * creates the session, attaches the chain through FilterChainBuilder, and then raises events on
 * the session.
 */
package de.dfki.eyetracker;

import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.filter.examples.IntervalFilter;
import de.dfki.eyetracker.filter.examples.OutputFilter;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.util.Random;
import java.util.prefs.Preferences;

public class FilterStageExample {

    /**
     * These are the accepted values for args[0]; any other value matches no branch, and main
     * returns without doing anything.
     */
    public static final String RUN_WITH_FILTER_DEFS = "FilterDefs";
    public static final String RUN_WITH_FILTER_DEFS_GLOBAL = "FilterDefsGlobal";
    public static final String RUN_WITH_PREDEFINED = "Predefined";
    public static final String RUN_WITH_PREDEFINED_GLOBAL = "PredefinedGlobal";

    public static void main(String[] args) throws EyetrackerException {

        // An empty argument array falls back to the in-code filter definition mode.
        if ((args.length == 0) || (RUN_WITH_FILTER_DEFS.equals(args[0]))) {
            System.out.println("Running with filter definitions ...");
            EyeTracker2Java.initialize();
            // Null preferences are passed here, whereas the predefined modes hand the chain node
            // to the session as well.
            TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);

            // create preferences
            Preferences prefOut1 = PreferencesUtil.newPreferences();
            // targetparam names the event key that both filter types read;
            // IntervalFilter.initialize throws when it is null or empty, and
            // OutputFilter.initialize throws when it is null.
            prefOut1.put("targetparam", "gazePixelXLeftEye");

            // create all filter stages via filter definitions
            FilterDefinition defOut1 = new FilterDefinition(OutputFilter.class.getName(), "OutBefore", prefOut1);
            // OutAfter and OutEnd print to stderr, which keeps the values that passed the interval
            // apart from the stdout lines.
            Preferences prefOut2 = PreferencesUtil.newPreferences();
            prefOut2.put("outputstream", "System.err");
            prefOut2.put("targetparam", "gazePixelXLeftEye");
            // With pass on set to false, OutputFilter.processTrackingEvent skips forwardEvent, so
            // OutEnd, placed after OutAfter in the chain, gets nothing from it.
            prefOut2.put("pass on", "false");
            FilterDefinition defOut2 = new FilterDefinition(OutputFilter.class.getName(), "OutAfter", prefOut2);
            Preferences prefOut3 = PreferencesUtil.newPreferences();
            prefOut3.put("outputstream", "System.err");
            prefOut3.put("targetparam", "gazePixelXLeftEye");
            prefOut3.put("pass on", "false");
            FilterDefinition defOut3 = new FilterDefinition(OutputFilter.class.getName(), "OutEnd", prefOut3);
            Preferences prefInterval = PreferencesUtil.newPreferences();
            // No upperbound is put, so the upper limit is whatever getPreference resolves for that
            // key. Values below 50 are dropped; for example, 37 fails lower <= val and never
            // reaches OutAfter.
            prefInterval.put("lowerbound", "50");
            prefInterval.put("targetparam", "gazePixelXLeftEye");
            FilterDefinition defInterval = new FilterDefinition(IntervalFilter.class.getName(), "Interval1", prefInterval);

            // build chain
            FilterChainBuilder.addFilterChain(session, defOut1, defInterval, defOut2, defOut3);

            Random r = new Random();
            for (int i = 0; i < 100; i++) {
                Event e = TrackingEvent.EVENT_TRACKING.createEvent();
                // The marker printed before each raise groups together the lines the filters print
                // for that event.
                System.out.println("next value:");
                // r.nextInt() can be negative, and Java's % keeps the dividend's sign, so values
                // range from -199 to 199; for example, -450 % 200 gives -50, which the interval
                // filter discards.
                e.put("gazePixelXLeftEye", r.nextInt() % 200);
                session.raiseEvent(e);
            }
        } else if (RUN_WITH_FILTER_DEFS_GLOBAL.equals(args[0])) {
            System.out.println("Running with filter definitions and global preferences...");
            EyeTracker2Java.initialize();
            TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);

            // create preferences
            FilterDefinition defOut1 = new FilterDefinition(OutputFilter.class.getName(), "OutBefore");
            // Unlike the first mode, none of these definitions carries targetparam, and OutBefore
            // gets no preferences at all.
            Preferences prefOut2 = PreferencesUtil.newPreferences();
            prefOut2.put("outputstream", "System.err");
            prefOut2.put("pass on", "false");
            FilterDefinition defOut2 = new FilterDefinition(OutputFilter.class.getName(), "OutAfter", prefOut2);
            Preferences prefOut3 = PreferencesUtil.newPreferences();
            prefOut3.put("outputstream", "System.err");
            prefOut3.put("pass on", "false");
            FilterDefinition defOut3 = new FilterDefinition(OutputFilter.class.getName(), "OutEnd", prefOut3);
            Preferences prefInterval = PreferencesUtil.newPreferences();
            prefInterval.put("lowerbound", "50");
            // targetparam is set globally after this and before addFilterChain, because each
            // filter's initialize throws when the key cannot be resolved.
            FilterDefinition defInterval = new FilterDefinition(IntervalFilter.class.getName(), "Interval1", prefInterval);

            // global preferences
            PreferencesUtil.setGlobalPreferences("targetparam", "gazePixelXLeftEye");

            // build chain
            FilterChainBuilder.addFilterChain(session, defOut1, defInterval, defOut2, defOut3);

            Random r = new Random();
            for (int i = 0; i < 100; i++) {
                Event e = TrackingEvent.EVENT_TRACKING.createEvent();
                System.out.println("next value:");
                e.put("gazePixelXLeftEye", r.nextInt() % 200);
                session.raiseEvent(e);
            }            
        } else if (RUN_WITH_PREDEFINED.equals(args[0])) {
            System.out.println("Running with predefined filter chains ...");
            EyeTracker2Java.initializeForTesting();            
            // Loads the chain description from an XML resource on the classpath instead of
            // building it in code.
            Preferences prefs = EyeTracker2Java.getPreferences(
                    EyeTracker2Java.class.getResourceAsStream("/de/dfki/eyetracker/config/examples/config.xml"));
            // Dotted class names become nested node paths:
            // de.dfki.eyetracker.filter.FilterChainBuilder turns into
            // de/dfki/eyetracker/filter/FilterChainBuilder, the same layout DummyTest writes.
            prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
            // Descends to the one named chain; the same node is then given both to the session and
            // to addFilterChain.
            prefs = prefs.node("DefaultChains/IntervalOutputChain");
            TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, prefs);
            FilterChainBuilder.addFilterChain(session, prefs);


            Random r = new Random();
            for (int i = 0; i < 100; i++) {
                Event e = TrackingEvent.EVENT_TRACKING.createEvent();
                System.out.println("next value:");
                e.put("gazePixelXLeftEye", r.nextInt() % 200);
                session.raiseEvent(e);
            }

        } else if (RUN_WITH_PREDEFINED_GLOBAL.equals(args[0])) {
            System.out.println("Running with predefined filter chains and global values ...");

            // init
            EyeTracker2Java.initializeForTesting();

            // load filter chains and globals
            Preferences prefs = EyeTracker2Java.getPreferences(
                    EyeTracker2Java.class.getResourceAsStream("/de/dfki/eyetracker/config/examples/config_with_global.xml"));
            // This uses the same node path as the Predefined mode; only the loaded resource
            // differs.
            prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
            prefs = prefs.node("DefaultChains/IntervalOutputChain");

            // create session
            TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, prefs);

            // build filters
            FilterChainBuilder.addFilterChain(session, prefs);

            // raise random tracking events
            Random r = new Random();
            for (int i = 0; i < 100; i++) {
                Event e = TrackingEvent.EVENT_TRACKING.createEvent();
                System.out.println("next value:");
                e.put("gazePixelXLeftEye", r.nextInt() % 200);
                session.raiseEvent(e);
            }
        }

    }
}
