package de.dfki.eyetracker.session;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.FilterOutput;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

/**
 * Public interface of a tracking session, generalizes access to
 * either live tracking or replays.
 */
public interface TrackingSession extends FilterOutput {
	
	/**
	 * Preference key for the session name, shared by every implementation through this interface.
	 */
	public final static String PREFKEY_SESSION_NAME = "SessionName";
	/**
	 * Preference key for the session directory. Both keys are constants here so callers and
	 * implementations read and write the same key names.
	 */
	public final static String PREFKEY_SESSION_DIR = "SessionDirectory";
	
	
	/**
	 * Return default set of initialization properties for all tracking sessions
	 */
	public Preferences getDefaultPreferences ( );


	/**
	 * Tracker initialization method.
	 */
	public void initialize ( ) throws Exception;

	
	/**
	 * Closes the session.
	 */
	public void close ( ); 
	
	
	/**
	 * Activates processing of all tracking events.
	 */
	public void startTracking ( ) throws Exception;

	
	/**
	 * Stops processing of all tracking events.
	 */
	public void stopTracking ( ) throws Exception;

	
	/**
	 * Returns a string that can be used to manually identify this
	 * specific session.
	 */
	public String getName();

	
	/**
	 * Returns the session mode enumeration value that indicates
	 * the specialized implementation and interface of this
	 * session.
	 */
	public SessionMode getSessionMode();
	
	/**
	 * Get the size of the screen tracked in this session.
	 * 
	 * @return Dimension of the main screen, null if information can't be determined
	 */
	public Dimension getScreenDimension();

	
	/**
	 * Return a rectangular subset of the current screen image
	 * @return null if the current screen image can't be read
	 * @throws EyetrackerException
	 */
	public BufferedImage getScreenRect ( Rectangle rect ) throws EyetrackerException;
	
}
