package de.dfki.eyetracker.session;

/**
 * Enumeration to choose the tracker connection/tracking handling.
 *
 */
public enum SessionMode {
	
	/**
	 * live tracking session, version 2
	 */
	LiveTetSessionV2,
	
	/**
	 * live tracking session, version 5
	 */
	LiveTetSessionV5,
	
	/**
	 * replay recorded session files
	 */
	ReplaySession,

	/**
	 * dummy session
	 */
	DummySession,

}
