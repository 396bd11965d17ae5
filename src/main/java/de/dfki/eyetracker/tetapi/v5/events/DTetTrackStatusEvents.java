/*
 * Dispatch event sink for a track status stop, which carries an int result code; it throws unless
 * overridden.
 */
package de.dfki.eyetracker.tetapi.v5.events;

import com4j.DISPID;
import com4j.IID;

@IID("{4531D9CB-6C56-4975-AB89-0CAEB539C275}")
public abstract class DTetTrackStatusEvents {
	/**
	 * See also TetTrackStatus 
	 */
	@DISPID(1)
	public void onStopped(
			int hr) {
		throw new UnsupportedOperationException();
	}

}
