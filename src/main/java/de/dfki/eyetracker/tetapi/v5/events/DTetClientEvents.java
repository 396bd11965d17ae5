/*
 * Dispatch event sink for a tracking client. Gaze data and calibration gaze data, plus their post
 * variants, arrive as untyped Com4jObject holders. Tracking and calibration point start and end
 * are separate events, and the end events carry int result codes. Any event that is not overridden
 * throws UnsupportedOperationException.
 */
package de.dfki.eyetracker.tetapi.v5.events;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;

@IID("{A61F9435-E0C6-4121-9A61-1E4513BA6584}")
public abstract class DTetClientEvents {

	/**
	 * The holder is a raw COM object, so a handler must query it for a typed interface before
	 * reading it.
	 */
	@DISPID(1)
	public void onGazeData(
			Com4jObject gazeDataHolder) {
		throw new UnsupportedOperationException();
	}

	@DISPID(2)
	public void onCalibrationGazeData(
			Com4jObject gazeDataHolder) {
		throw new UnsupportedOperationException();
	}

	@DISPID(3)
	public void onPostGazeData(
			Com4jObject gazeDataHolder) {
		throw new UnsupportedOperationException();
	}

	@DISPID(4)
	public void onPostCalibrationGazeData(
			Com4jObject gazeDataHolder) {
		throw new UnsupportedOperationException();
	}

	/**
	 * DISPIDs 5 to 8 match the events of _ITetClientEvents, which has no gaze data events.
	 */
	@DISPID(5)
	public void onTrackingStarted() {
		throw new UnsupportedOperationException();
	}

	@DISPID(6)
	public void onTrackingStopped(
			int hr) {
		throw new UnsupportedOperationException();
	}

	@DISPID(7)
	public void onAddCalibrationPointStarted() {
		throw new UnsupportedOperationException();
	}

	@DISPID(8)
	public void onAddCalibrationPointEnded(
			int hr) {
		throw new UnsupportedOperationException();
	}

}
