/*
 * Declares vtable callbacks for the end of a calibration process, with an int result code, and for
 * key presses given as virtual key codes.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{A5312E27-0D3B-436C-8A86-9E138018D9E5}")
public interface _ITetCalibProcEvents extends Com4jObject {
	/**
	 * See also TetCalibProc 
	 */
	@VTID(3)
	void onCalibrationEnd(
			int hr);

	/**
	 * See also TetCalibProc 
	 */
	@VTID(4)
	void onKeyDown(
			int virtualKeyCode);

}
