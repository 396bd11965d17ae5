/*
 * Dispatch event sink for a calibration process ending, with an int result code, and for key
 * presses given as virtual key codes; events that are not overridden throw.
 */
package de.dfki.eyetracker.tetapi.v5.events;

import com4j.DISPID;
import com4j.IID;

@IID("{2E89EBB4-7C7A-4A53-A5D7-7D97491A4821}")
public abstract class DTetCalibProcEvents {
	/**
	 * See also TetCalibProc 
	 */
	@DISPID(1)
	public void onCalibrationEnd(
			int hr) {
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibProc 
	 */
	@DISPID(2)
	public void onKeyDown(
			int virtualKeyCode) {
		throw new UnsupportedOperationException();
	}

}
