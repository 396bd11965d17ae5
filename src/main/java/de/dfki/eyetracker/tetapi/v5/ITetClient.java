package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

/**
 * Provides client methods to receive and access gaze data from the tracker.
 * In most cases, the handling of gaze and calibration data should be done 
 * using the ITetCalibManager class.
 */
@IID("{DBDC1F60-DB1E-4349-9546-FED090427749}")
public interface ITetClient extends Com4jObject {
	/**
	 * Creates a connection to the tracker service running on the 
	 * supplied address, on the supplied port.
	 * 
	 * @param serverAddress
	 *            Address in IP format (i.e. "127.0.0.1").
	 * @param portNumber
	 *            Port number (TetConstants_DefaultServerPort by default).
	 * @param syncMode
	 *            Synchronization clock used.
	 */
	@VTID(3)
	void connect(
			String serverAddress,
			int portNumber,
			TetSynchronizationMode syncMode);

	/**
	 * Disconnects from the tracker service.
	 */
	@VTID(4)
	void disconnect();

	/**
	 * Starts tracking the eyes. 
	 * The connect function must have been called previously.
	 * The StartTracking function may be called again later to resume tracking the eyes.
	 */
	@VTID(5)
	void startTracking();

	/**
	 * Stops tracking the eyes. The tracker will no longer deliver gaze data to the client.
	 * The connection to the server is not affected and StartTracking may be used to resume tracking the eyes.
	 */
	@VTID(6)
	void stopTracking();

	/**
	 * Returns a value that indicates whether a connection has been created. 
	 * Returns true when a connection has been created.
	 */
	@VTID(7)
	boolean isConnected();

	/**
	 * Returns a value that indicates whether the client is currently tracking. 
	 * Returns true if the client is currently tracking.
	 */
	@VTID(8)
	boolean isTracking();

	/**
	 * Returns the current tracker server address.
	 */
	@VTID(9)
	String serverAddress();

	/**
	 * Returns the current tracker port number.
	 */
	@VTID(10)
	int portNumber();

	/**
	 * Returns the synchronization clock used.
	 */
	@VTID(11)
	TetSynchronizationMode synchronizationMode();

	/**
	 * Loads a previously exported calibration with user calibration 
	 * points from an XML file.
	 * This property is in read-only mode if the client is currently tracking.
	 * 
	 * @param fileName
	 *            Path to the file containing the exported data.
	 */
	@VTID(12)
	void loadCalibrationFromFile(
			String fileName);

	/**
	 * Saves the current calibration and the calibration input to an 
	 * XML file. This saved calibration can later be loaded.
	 * This property is in read-only mode if the client is currently tracking.
	 * 
	 * @param fileName
	 *            Path to the export file.
	 */
	@VTID(13)
	void saveCalibrationToFile(
			String fileName);

	/**
	 * Returns the calibration analysis data as a TetCalibAnalyzeDataArray structure.
	 */
	@VTID(14)
	ITetCalibAnalyzeDataArray getCalibrationResult(
			String fileName);

	/**
	 * Adds one more specified point to the current calibration state.
	 * 
	 * @param addX
	 *            The X coordinate of the added point.
	 * @param addY
	 *            The Y coordinate of the added point.
	 * @param episode
	 *            The episode number when the point
	 *                  is calibrated. Useful for partial recalibration.
	 * @param suggAsk
	 *            Whether confirmation from the user
	 *                  for adding the point should be requested.
	 */
	@VTID(15)
	void addCalibrationPoint(
			float addX,
			float addY,
			int episode,
			boolean suggAsk);

	/**
	 * Calculates a CalibrationResult structure from the currently 
	 * set calibration points, as well as sets the calculated result 
	 * as the current one.
	 */
	@VTID(16)
	void calculateAndSetCalibration();

	/**
	 * Clears the current calibration. The client may resume tracking.
	 */
	@VTID(17)
	void clearCalibration();

	/**
	 * Removes calibration points with a specified source or at a given position.
	 */
	@VTID(18)
	void removeCalibrationPoints(
			TetEye eye,
			float x,
			float y,
			float episode);

	/**
	 * Ends a previously started adding calibration point process. 
	 * This function may only be called after StartAddCalibrationPoint and 
	 * only if not in suggest added point mode.
	 */
	@VTID(19)
	void interruptAddCalibrationPoint();

	/**
	 * Returns a value that indicates whether a call to the process of adding 
	 * calibration points has been added to but not yet completed.
	 */
	@VTID(20)
	boolean isAddingCalibrationPoint();

	/**
	 * Selects whether TET should call the function with a specified 
	 * rate or provide all data at once upon calibration.
	 */
	@VTID(21)
	TetGazeDataDelivery gazeDataDelivery();

	/**
	 * Selects whether TET should call the function with a specified 
	 * rate or provide all data at once upon calibration.
	 */
	@VTID(22)
	void gazeDataDelivery(
			TetGazeDataDelivery newVal);

	/**
	 * Returns the number of pending PostGazeData events after recording 
	 * ends. This property is read-only.
	 */
	@VTID(23)
	int getNumPendingPostGazeData();

	/**
	 * Returns the serial number of the tracker as a string.
	 * 
	 * @param serialNumber
	 *            The serial number.
	 * @param productName
	 *            The connected eye tracker product name.
	 */
	@VTID(24)
	void getSerialNumber(
			Holder<String> serialNumber,
			Holder<String> productName);

	/**
	 * Runs a simple system check on certain components in the tracker. 
	 * The information can later be obtained via the EyetrackerInfo property. 
	 * Note that the function is blocking until this system check is finished.
	 */
	@VTID(25)
	void performSystemCheck();

}
