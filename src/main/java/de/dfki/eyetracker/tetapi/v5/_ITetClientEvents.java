/*
 * Vtable callbacks for tracking starting and stopping and for adding a calibration point; each end
 * event carries an int result code.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{22AC4C12-F2E4-47DA-8767-F390EBB67905}")
public interface _ITetClientEvents extends Com4jObject {

	/**
	 * Slots 3 to 6 are not declared here, and each VTID must match its position in the COM vtable.
	 */
	@VTID(7)
	void onTrackingStarted();

	@VTID(8)
	void onTrackingStopped(
			int hr);

	@VTID(9)
	void onAddCalibrationPointStarted();

	@VTID(10)
	void onAddCalibrationPointEnded(
			int hr);

}
