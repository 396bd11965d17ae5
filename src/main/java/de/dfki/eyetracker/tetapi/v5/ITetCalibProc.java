package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;

/**
 * Calibration process control to be used by the client.
 */
@IID("{E8CB589B-507C-4F1A-A83D-EE99DBA23EF7}")
public interface ITetCalibProc extends Com4jObject {
	/**
	 * Connects to a tracker. Note that this does not automatically add 
	 * calibration points.
	 * 
	 * @param serverAddress
	 *            Server address in IP format (i.e. "127.0.0.1").
	 * @param portNumber
	 *            Port (TetConstants_DefaultServerPort by default).
	 */
	@VTID(3)
	void connect(
			String serverAddress,
			int portNumber);

	/**
	 * Disconnects from the tracker.
	 */
	@VTID(4)
	void disconnect();

	/**
	 * Begins a calibration process. This may result in a window 
	 * being spawned.
	 * 
	 * @param calibType
	 *            A calibration or recalibration process?
	 * @param useManualInput
	 *            False to use existing data from calibration manager.<br>True to 
	 *            supply own input data?
	 */
	@VTID(5)
	void startCalibration(
			TetCalibType calibType,
			boolean useManualInput);

	/**
	 * Propagates a request to finish processing the current calibration 
	 * point (to begin processing the next point, if applicable).
	 * This event makes sense when the CalibrationPointEnded event is fired twice, 
	 * as is the case when the window is displayed with a single calibration point.
	 */
	@VTID(6)
	void continueCalibration();

	/**
	 * Aborts any currently running calibration process. Will not eg close a
	 * *TetCalibPlot*.
	 */
	@VTID(7)
	void interruptCalibration();

	/**
	 * Returns the connection status of this calibration process.
	 */
	@VTID(8)
	boolean isConnected();

	/**
	 * Returns a string with the address of the connected tracker server.
	 */
	@VTID(9)
	String serverAddress();

	/**
	 * Returns the port number for the connected server.
	 */
	@VTID(10)
	int portNumber();

	/**
	 * Returns a value indicating if a calibration or a recalibration process is running.
	 */
	@VTID(11)
	boolean isCalibrating();

	/**
	 * Returns the number of points.
	 */
	@VTID(12)
	TetNumCalibPoints numPoints();

	/**
	 * Sets the number of calibration points to use.
	 */
	@VTID(13)
	void numPoints(
			TetNumCalibPoints newVal);

	/**
	 * Returns the CalibManager object managed by this calibration process.
	 */
	@VTID(16)
	ITetCalibManager calibManager();

	/**
	 * Returns a value indicating whether the calibration process will advance to the 
	 * next point automatically.
	 */
	@VTID(17)
	boolean continueCalibrationAutomatically();

	/**
	 * Sets whether the calibration process will advance to the next point automatically.
	 */
	@VTID(18)
	void continueCalibrationAutomatically(
			boolean newVal);

	/**
	 * Returns the name of the monitor on which the calibration window is displayed. 
	 * Note that this displays only names of monitors that are currently connected, 
	 * as well as the main monitor which is always used as a default.
	 */
	@VTID(19)
	String displayMonitor();

	/**
	 * Sets the display monitor of the calibration window. 
	 */
	@VTID(20)
	void displayMonitor(
			String newVal);

	/**
	 * Returns a value indicating whether the calibration window is always on top.
	 */
	@VTID(21)
	boolean windowTopmost();

	/**
	 * Sets whether the calibration window is always on top.
	 */
	@VTID(22)
	void windowTopmost(
			boolean newVal);

	/**
	 * Returns whether the calibration window is shown. startCalibration may spawn this window, and
	 * the flag changes the event sequence. With the window displayed and a single calibration
	 * point, CalibrationPointEnded fires twice and continueCalibration advances past it.
	 * ITetCalibManager3 can move the last point's event before the calculation only when the
	 * window is visible and the point count is not 1.
	 */
	@VTID(23)
	boolean windowVisible();

	/**
	 * Sets whether the calibration window is shown. The order and count of CalibrationPointEnded
	 * events depend on this flag. Handlers written for a visible window may therefore see a
	 * different sequence with it hidden.
	 */
	@VTID(24)
	void windowVisible(
			boolean newVal);

	/**
	 * Returns the current point speed constaint.
	 */
	@VTID(25)
	TetCalibPointSpeed pointSpeed();

	/**
	 * Sets the point speed of the calibration process. 
	 * The point speed controls the speed of calibration 
	 * point (dot) animations on the calibration window plot.
	 */
	@VTID(26)
	void pointSpeed(
			TetCalibPointSpeed newVal);

	/**
	 * Returns the current point size constraint.
	 */
	@VTID(27)
	TetCalibPointSize pointSize();

	/**
	 * Sets the size of calibration points drawn 
	 * on the calibration window plot.
	 */
	@VTID(28)
	void pointSize(
			TetCalibPointSize newVal);

	/**
	 * Returns the RGB colour set for the calibration points.
	 */
	@VTID(29)
	int pointColor();

	/**
	 * Sets the RGB colour of the calibration point plot.
	 */
	@VTID(30)
	void pointColor(
			int newVal);

	/**
	 * Returns the RGB colour set for the calibration plot background.
	 */
	@VTID(31)
	int backgroundColor();

	/**
	 * Sets the colour of the calibration plot background.
	 */
	@VTID(32)
	void backgroundColor(
			int newVal);

}
