/*
 * Declares one vtable callback for a track status stop, which carries an int result code.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{2C703C7C-C6A5-4CCE-84F5-86600654A56F}")
public interface _ITetTrackStatusEvents extends Com4jObject {
	/**
	 * See also TetTrackStatus 
	 */
	@VTID(3)
	void onStopped(
			int hr);

}
