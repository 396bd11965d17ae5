package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Contains calibration analysis information of one eye.
 */
@IID("{E3654617-728E-47EE-BAB7-10B6DB5A01A1}")
public interface ITetCalibAnalyzeDataArray extends Com4jObject {
	/**
	 * Returns the number of ITetCalibAnalyzeData objects in the array.
	 */
	@VTID(4)
	int size();

}
