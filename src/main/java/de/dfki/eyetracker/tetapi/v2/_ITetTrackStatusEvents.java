package de.dfki.eyetracker.tetapi.v2;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Implemented by clients of ITetTrackStatus to receive tracking status events.
 */
@IID("{E37E908B-7043-4FFF-B9AE-C766B6AFD16D}")
public abstract interface _ITetTrackStatusEvents extends Com4jObject {
	/**
	 * This method is called by the ITetTrackStatus object to notify about 
	 * unsuccessfully started tracking. This might happen, for example, 
	 * if the client is not valid or the connection to the server is not 
	 * established.
	 * 
	 * @param hresult
	 *            Result code indicating the status of the unsuccessful 
	 *            operation.
	 */
	@VTID(3)
	void onStopped(
		int hresult);

}
