package de.dfki.eyetracker.tetapi.v2.events;

import com4j.DISPID;
import com4j.IID;

/**
 * Implemented by clients of ITetCalibManager to receive calibration status 
 * events.
 */
@IID("{6A4293CB-A45D-403C-A217-589F2E89874F}")
public abstract class DTetCalibManagerEvents {
	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about a processed calibration point.
	 */
	@DISPID(1)
	public void onPointProcessed(
		int result) {
		// The default body throws, so a subclass must override every event it expects to receive;
		// an event left as is fails when delivered.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about a terminated calibration or recalibration process.
	 */
	@DISPID(2)
	public void onCalibrationProcessEnded(
		int result) {
		// Throws unless overridden; result carries the outcome of the ended process.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about the occurred set calibration event.
	 */
	@DISPID(3)
	public void onCalibrationSet() {
		// Throws unless overridden, like the three point change events below.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about the occurred calibration points changed event.
	 */
	@DISPID(4)
	public void onCalibPointsChanged() {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about the occurred recalibration points changed event.
	 */
	@DISPID(5)
	public void onRecalibPointsChanged() {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetCalibManager object to notify 
	 * about the occurred remove points changed event.
	 */
	@DISPID(6)
	public void onRemovePointsChanged() {
		throw new UnsupportedOperationException();
	}

}
