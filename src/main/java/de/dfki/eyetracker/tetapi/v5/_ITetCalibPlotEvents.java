/*
 * Declares one vtable callback for a change in a calibration plot's selected points, which passes
 * that plot back.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{B8A00C79-53A4-44AD-A9B5-A7FA203FE1CD}")
public interface _ITetCalibPlotEvents extends Com4jObject {
	/**
	 * See also ITetCalibPlot 
	 */
	@VTID(3)
	void onSelectedPointsChanged(
			de.dfki.eyetracker.tetapi.v5.ITetCalibPlot pTetCalibPlot);

}
