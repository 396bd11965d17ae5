package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Extends ITetCalibManager with experimental functionality.
 */
@IID("{4CC9C582-D64B-4C1F-A9C5-3C57C5B0CC37}")
public interface ITetCalibManager3 extends Com4jObject {
	/**
	 * Returns whether the last CalibrationPointEnded event will occur before 
	 * removing the points and performing the calculation (if 
	 * *getNumPoints()!=1* and *windowVisible*), or afterwards (like a 
	 * normal, if point. If this is changed it will take effect on the next 
	 * calibration.
	 */
	@VTID(3)
	boolean enableCalibrationPointEndedEventOnLastPoint();

	/**
	 * Sets whether the last CalibrationPointEnded event will occur before 
	 * removing the points and performing the calculation (if 
	 * *getNumPoints()!=1* and *windowVisible*), or afterwards (like a 
	 * normal, if point. If this is changed it will take effect on the next 
	 * calibration.
	 */
	@VTID(4)
	void enableCalibrationPointEndedEventOnLastPoint(
			boolean newVal);

}
