/*
 * Dispatch-interface event sink for calibration manager notifications, where events are matched by
 * DISPID rather than by vtable slot. A subclass overrides the events it handles. Any event it
 * leaves alone throws UnsupportedOperationException when invoked.
 */
package de.dfki.eyetracker.tetapi.v5.events;

import com4j.DISPID;
import com4j.IID;

@IID("{9CD0ED8E-EAD0-4198-9EE6-B59E0145BF1D}")
public abstract class DTetCalibManagerEvents {
	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(1)
	public void onPointProcessed(
			int hr) {
		// This is the default for an unhandled event, and every other method here behaves the same
		// way.
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(2)
	public void onCalibrationProcessEnded(
			int hr) {
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(3)
	public void onCalibrationSet() {
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(4)
	public void onCalibPointsChanged() {
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(5)
	public void onRecalibPointsChanged() {
		throw new UnsupportedOperationException();
	}

	/**
	 * See also TetCalibPlot 
	 */
	@DISPID(6)
	public void onRemovePointsChanged() {
		throw new UnsupportedOperationException();
	}

}
