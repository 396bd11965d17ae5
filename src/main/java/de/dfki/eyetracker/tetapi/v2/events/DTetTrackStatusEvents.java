package de.dfki.eyetracker.tetapi.v2.events;

import com4j.DISPID;
import com4j.IID;

/**
 * Implemented by clients of ITetTrackStatus to receive tracking status events.
 */
@IID("{338D0658-8464-4A0D-9B52-B821DB00DED1}")
public abstract class DTetTrackStatusEvents {
	/**
	 * This method is called by the ITetTrackStatus object to notify about 
	 * unsuccessfully started tracking. This might happen, for example, 
	 * if the client is not valid or the connection to the server is not 
	 * established.
	 */
	@DISPID(1)
	public void onStopped(
		int result) {
		// Throws unless overridden; result is the code describing why tracking did not start.
		throw new UnsupportedOperationException();
	}

}
