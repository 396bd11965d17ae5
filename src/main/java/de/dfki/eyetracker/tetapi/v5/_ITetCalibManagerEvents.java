package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * The IID must match the type library. VTIDs start at 3 because slots 0 to 2 hold the IUnknown
 * methods.
 */
@IID("{476DA189-BB09-4624-B4F3-3928671A35D0}")
public interface _ITetCalibManagerEvents extends Com4jObject {
	/**
	 * See also TetCalibPlot 
	 */
	@VTID(3)
	void onPointProcessed(
			int hr);

	/**
	 * See also TetCalibPlot 
	 */
	@VTID(4)
	void onCalibrationProcessEnded(
			int hr);

	/**
	 * See also TetCalibPlot 
	 */
	@VTID(5)
	void onCalibrationSet();

	/**
	 * See also TetCalibPlot 
	 */
	@VTID(6)
	void onCalibPointsChanged();

	/**
	 * See also TetCalibPlot 
	 */
	@VTID(7)
	void onRecalibPointsChanged();

	/**
	 * See also TetCalibPlot 
	 */
	@VTID(8)
	void onRemovePointsChanged();

}
