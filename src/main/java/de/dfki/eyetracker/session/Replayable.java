package de.dfki.eyetracker.session;

/**
 * Advanced interface for tracking sessions that run in a loop over pre-saved data.
 *
 */
public interface Replayable {
	
	/**
	 * Sets the playback speed. 
	 * 
	 * @param speed Positive number, 1 means real-time, 0.5 half speed, ...
	 */
	public void setSpeed( double speed );
	
	/**
	 * Returns the playback speed.
	 * 
	 * @return Value greater than zero
	 */
	public double getSpeed( );

}
