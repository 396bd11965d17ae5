package de.dfki.eyetracker.session;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.util.PreferencesUtil;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Static class to create a new session with certain properties.
 *
 */
public class TrackingSessionBuilder {
	
	public static final Logger log = Logger.getLogger ( TrackingSessionBuilder.class.getName() );
	
	
	/**
	 * A null mode fails with NullPointerException at the switch, not with the default case. The
	 * default case only catches enum values that have no branch here.
	 */
	public static TrackingSession createSession ( SessionMode m, Preferences prefs ) throws EyetrackerException {
		TrackingSession session = null;
		switch ( m ) {
		case LiveTetSessionV2:
			session = new LiveTetSessionV2();
			break;
		case LiveTetSessionV5:
			session = new LiveTetSessionV5();
			break;
		case ReplaySession:
			session = new ReplaySession();
			break;
		case DummySession:
			session = new DummySession();
			break;
		default:
			throw new EyetrackerException ( "Invalid session mode" );			
		}
		// initialize preferences (using for the following initialize()/start() methods)
		log.finer ( "Clear old preferences" );
		// get default preferences from the implementation
		Preferences defaultPrefs = session.getDefaultPreferences();
		// replace with passed settings
		try {
			// Only the "GlobalPreferences" child of the passed node is merged over the
			// implementation defaults. With null prefs, the defaults are used unchanged.
			Preferences merged = null;
			if ( prefs != null ) {
				log.finer( "merge global default with custom preferences" );
				merged = PreferencesUtil.mergePreferences ( defaultPrefs, prefs.node( "GlobalPreferences" ) );
			} else {
				merged = defaultPrefs;
			}
			// set VM global preferences to these values
			PreferencesUtil.clearPreferences();
			// The global preferences are cleared before being set, so keys from an earlier session
			// do not carry over. This must happen before initialize(), which reads these settings.
			// A failure here is only logged, and initialization still runs.
			PreferencesUtil.setGlobalPreferences( merged );
		} catch (Exception e) {
			log.log (Level.SEVERE, "Error setting global preferences", e );
		}	
		try {
			session.initialize();
		} catch ( Exception e ) {
			// When initialization fails, the half-built session is dropped without close().
			throw new EyetrackerException ( "Error initializing TrackingSession", e );
		}
		return session;
	}

}
