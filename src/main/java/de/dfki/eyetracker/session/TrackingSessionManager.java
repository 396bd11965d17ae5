package de.dfki.eyetracker.session;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.FilterRegistry;

import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Class doing management operation on tracking sessions. It is specialized to work on one (or 
 * no) tracking session at a time.
 */
public class TrackingSessionManager {
	
	private static TrackingSessionManager manager = null;
	
	public static Logger log = Logger.getLogger ( TrackingSessionManager.class.getName() );
	
	/**
	 * Active session, or null if there isn't any.
	 */
	protected TrackingSession m_session = null;

	
	/**
	 * Filter registry associated with the current session.
	 */
	protected FilterRegistry m_chain = null;

	
	protected TrackingSessionManager () {		
	}
	
	
	public static TrackingSessionManager getInstance ( ) {
		if ( manager == null ) manager = new TrackingSessionManager();
		return manager;
	}
	
	
	/**
	 * Try to create a session of a certain type (mode). Only one session 
	 * can exist at a time.
	 * 
	 * If there is already an existing session, it is returned and nothing
	 * is done, if it has the same type as requested.
	 * 
	 * @param m		Session mode (using this implementation)
	 * @return		TrackingSession object (or exception if an error occurred)
	 * @throws		EyetrackerException Error during session creation
	 */
	public TrackingSession createSession ( SessionMode m, Preferences prefs ) throws EyetrackerException {

		// An existing session of the same mode is returned as is. The prefs are then ignored and
		// the filter registry is kept.
		if ( m_session != null ) {
			if ( m_session.getSessionMode() != m ) {
				throw new EyetrackerException( "Another type of session is already running. Close this first." );
			} else {
				 log.fine ( "session of requested type already exists, returning it" );
				 return m_session;
			}
		}
		try {
			m_session = TrackingSessionBuilder.createSession( m, prefs );
		} catch ( Throwable e ) {
			m_session = null;
			throw new EyetrackerException( "Error during session creation", e );
		}				
		// Each newly built session gets a fresh, empty filter registry.
		m_chain = new FilterRegistry();
		return m_session;
	}


	public TrackingSession getSession ( ) { return m_session; }
	
	
	/**
	 * Close the current session object. Any further use of the existing session is forbidden. 
	 *
	 */
	public void closeSession ( ) {
		// Calling this again, or with no session, does nothing to the session but still clears the
		// registry.
		if ( m_session != null ) {
			m_session.close();
			m_session = null;
		}
		m_chain = null;
	}
	
	
	/**
	 * Start tracking data processing of the current session.
	 */
	public synchronized void startTracking ( ) throws Exception {
		// Requires an open session; with none, m_session is null and this throws
		// NullPointerException.
		m_session.startTracking( );
	}
	
	
	/**
	 * Try to stop the tracking session of this class.
	 *
	 */
	public synchronized void stopTracking ( ) throws Exception {
		m_session.stopTracking( );
	}	
	
	
	/**
	 * Null until a session has been created, and again after closeSession().
	 */
	public FilterRegistry getFilterRegistry ( ) {
		return m_chain;
	}
	
}
