package de.dfki.eyetracker.tetapi.v2.events;

import com4j.DISPID;
import com4j.IID;

/**
 * Implemented by clients of ITetCalibProc to receive calibration status 
 * and user events.
 */
@IID("{7BD2537E-5F03-4538-95A5-7BD56F3111C7}")
public abstract class DTetCalibProcEvents {
	/**
	 * This method is called by the ITetCalibProc object to notify 
	 * about a terminated calibration process.
	 */
	@DISPID(1)
	public void onCalibrationEnd(
		int result) {
		// Default bodies throw, so a subclass overrides each event it handles.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibProc object to notify 
	 * about a key pressed by the user in a calibration window.
	 * 
	 * @param key
	 *            The virtual key code, see Windows SDK 
	 *            WinUser.h for constants.
	 */
	@DISPID(2)
	public void onKeyDown(
		int key) {
		// Throws unless overridden; key is a Windows virtual key code, not a character.
		throw new UnsupportedOperationException();
	}

}
