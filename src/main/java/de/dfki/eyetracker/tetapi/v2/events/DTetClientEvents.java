package de.dfki.eyetracker.tetapi.v2.events;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;

/**
 * Implemented by clients of ITetClient to receive tracking and calibration 
 * status and data.
 */
@IID("{E15C8492-D737-47BD-8EDE-9B6F5BAC13A5}")
public abstract class DTetClientEvents {
	/**
	 * This method is called by the ITetClient object to notify about 
	 * a new gaze data sample.
	 * 
	 * @param gazeDataHolder
	 *            The new gaze data item.
	 */
	@DISPID(1)
	public void onGazeData(
		Com4jObject gazeDataHolder) {
		// Every default body in this class throws, so a subclass overrides each event it receives.
		// This one carries samples during real-time delivery.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * a new calibration gaze data sample.
	 * 
	 * @param gazeDataHolder
	 *            The new gaze data item.
	 */
	@DISPID(2)
	public void onCalibrationGazeData(
		Com4jObject gazeDataHolder) {
		// Throws unless overridden; fires for samples taken while calibrating.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * a new post gaze data sample.
	 * 
	 * @param gazeDataHolder
	 *            The new gaze data item.
	 */
	@DISPID(3)
	public void onPostGazeData(
		Com4jObject gazeDataHolder) {
		// With TetGazeDataDelivery_Post, samples come here in one batch after recording instead of
		// through onGazeData.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * a new post calibration gaze data sample.
	 * 
	 * @param gazeDataHolder
	 *            The new gaze data item.
	 */
	@DISPID(4)
	public void onPostCalibrationGazeData(
		Com4jObject gazeDataHolder) {
		// Throws unless overridden.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * the occurred started tracking event.
	 */
	@DISPID(5)
	public void onTrackingStarted() {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * the occurred stopped tracking event.
	 * 
	 * @param result
	 *            Result code indicating the status of the stopped tracking.
	 */
	@DISPID(6)
	public void onTrackingStopped(
		int result) {
		// Throws unless overridden; result is the status code of the stop.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * the occurred started adding calibration point event.
	 */
	@DISPID(7)
	public void onAddCalibrationPointStarted() {
		throw new UnsupportedOperationException();
	}

	/**
	 * This method is called by the ITetClient object to notify about 
	 * the occurred ended adding calibration point event.
	 * 
	 * @param result
	 *            Result code indicating the status of the ended adding 
	 *            calibration point.
	 */
	@DISPID(8)
	public void onAddCalibrationPointEnded(
		int result) {
		// Throws unless overridden. Pairs with onAddCalibrationPointStarted, and result gives the
		// outcome.
		throw new UnsupportedOperationException();
	}

}
