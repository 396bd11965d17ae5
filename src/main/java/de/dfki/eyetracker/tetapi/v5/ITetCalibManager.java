package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;

/**
 * Manages calibration settings, input data and calculation. 
 * For easiest usage use ITetCalibProc.
 */
@IID("{90CB1F17-3093-41BC-A56C-864BF0E81761}")
public interface ITetCalibManager extends Com4jObject {
	/**
	 * Returns the number of points to be used in the calibration process.
	 */
	@VTID(3)
	TetNumCalibPoints numPoints();

	/**
	 * Sets the number of points to be used in the calibration process.
	 */
	@VTID(4)
	void numPoints(
			TetNumCalibPoints newVal);

	/**
	 * Returns a value that indicates whether the calibration procedure uses points in an ideal grid structure. The use ideal calibration grids to subtly improve calibration results. Only the following predefined grid structures are used:<br><ul><li>TetNumCalibPoints_Minimal (2 points) : 0.0f, 0.0f and 1.0f, 0.0f in both axes</li><li>TetNumCalibPoints_Low (4 grid calibration points) : 0.1f and 0.9f in both axes</li><li>TetNumCalibPoints_Medium (9 grid calibration points) : 0.0f, 0.5f and 1.0f in both axes</li><li>TetNumCalibPoints_High (16 grid calibration points) : 0.125f, 0.375f, 0.625f and 0.875f in both axes</li><li>TetNumCalibPoints_Extended (24 grid calibration points) : 0.05f, 0.1f, 0.5f and 0.9f in the x-axis; 0.0f, 0.5f and 1.0f in the y-axis</li><li>TetNumCalibPoints_Exhaustive (36 grid calibration points) : 0.05f, 0.1f, 0.5f and 0.9f in the x-axis; 0.0f, 0.3f, 0.5f, 0.7f and 1.0f in the y-axis</li></ul>Note that the different grid structures are very similar and originate from experiments Tobii made. Use this property only if you really know what you are doing - otherwise the standard behaviour is very good.
	 */
	@VTID(7)
	boolean useIdealCalibGrid();

	/**
	 * Sets whether the calibration procedure uses points in an ideal grid structure.
	 */
	@VTID(8)
	void useIdealCalibGrid(
			boolean newVal);

	/**
	 * Returns the current positions of the points used for calibration. 
	 * The function is included only for debugging purposes. Do not use these 
	 * points to create a calibration result, since much more data has to be 
	 * analyzed in addition to the position. Use SetCalibrationResult copies 
	 * the entire information content of the received calibration data.
	 */
	@VTID(9)
	ITetPointDArray getCalibPoints();

	/**
	 * Returns the positions of the ideal calibration points. If no ideal 
	 * grid structure is used for this calibration, then this array is 
	 * unfilled.
	 */
	@VTID(10)
	ITetPointDArray getIdealCalibPoints();

	/**
	 * Behaves similar to GetCalibrationPoints, but returns the positions 
	 * to be used for a possible recalibration process. The positions are 
	 * normalized to the range [0..1].<br>Note that these normalized 
	 * positions are the default ones while the actual point positions 
	 * depend on input parameters to StartCalibrationProcess.
	 */
	@VTID(11)
	ITetPointDArray getRecalibPoints();

	/**
	 * Sets the positions of points to be used for a recalibration process. 
	 * By default these positions are normalized to the range [0..1].<br>In 
	 * order to fully change these positions so that they may be used 
	 * directly ("automagically"), use *SetDefaultRecalibrationPoints.*
	 */
	@VTID(12)
	void setRecalibPoints(
			ITetPointDArray points);

	/**
	 * Sets a predefined number of recalibration points.  The maximum number 
	 * of points is 16.
	 */
	@VTID(13)
	void setNumRecalibPoints(
			int count);

	/**
	 * Sets the positions of points to be used for a recalibration process. 
	 * The points are given default positions and can be used in the 
	 * calibration process directly without further calculations.
	 */
	@VTID(14)
	void setDefaultRecalibPoints();

	/**
	 * Returns a list of positions in the range [0, 1]<sup>2</sup> of points, 
	 * in which calibration results should be removed before recalibration or 
	 * a calibration process takes place.
	 */
	@VTID(15)
	ITetPointDArray getRemovePoints();

	/**
	 * Sets the positions of points, in which calibration results should be 
	 * removed before the next recalibration or a calibration process takes 
	 * place. The valid positions are numbers in [0,1]<sup>2</sup> and 
	 * correspond to 'relative' positions of the calibration points in the 
	 * local screen coordinate system of a particular client. To specify 
	 * removal points using absolute coordinates in the global normalized 
	 * system of the tracker use *TetPointD::SetGlobalCoords*.
	 */
	@VTID(16)
	void setRemovePoints(
			ITetPointDArray points);

	/**
	 * Sets the positions of points in which calibration results should be 
	 * removed before the next calibration procedure is initiated.
	 */
	@VTID(17)
	void setDefaultRemovePoints();

	/**
	 * Connects to a server.
	 * 
	 * @param serverAddress
	 *            Format should be: IP:port (ie "127.0.0.1:50021")
	 * @param timeoutMSecs
	 *            Unused
	 */
	@VTID(19)
	void connect(
			String serverAddress,
			int timeoutMSecs);

	/**
	 * Disconnects from the server. 
	 */
	@VTID(20)
	void disconnect();

	/**
	 * Returns the connection state.
	 */
	@VTID(21)
	boolean isConnected();

	/**
	 * Returns a string with the address of the connected tracker server.
	 */
	@VTID(22)
	String serverAddress();

	/**
	 * Returns the port number of the connected tracker server.
	 */
	@VTID(23)
	int portNumber();

	/**
	 * Removes all currently obtained input data, thus effectively removing 
	 * the current calibration which was already set. This function will have 
	 * no effect during a running calibration process, but will halt a 
	 * recalibration process.
	 */
	@VTID(24)
	void removeCalibrationPoints();

	/**
	 * Starts the calibration procedure. Note that some further actions are 
	 * expected of the client(s) afterwards. TetCalibProc from the TET SDK 
	 * offers an easy access to all the necessary actions.
	 * 
	 * @param type
	 *            Defines if the calibration (full construction of 
	 *            calibration input and output) or recalibration
	 *               (only construction of output, i.e. calibration) 
	 *            procedure is performed.
	 */
	@VTID(25)
	void beginCalibrationProcess(
			TetCalibType type,
			boolean useManualInput,
			boolean waitForKeyPress);

	/**
	 * Propagates a request to finish processing the current calibration 
	 * point (to begin processing the next point, if applicable).
	 */
	@VTID(26)
	void processPoint();

	/**
	 * Aborts any currently running calibration process. Will not have any 
	 * effects if no calibration process is running, else a CalibrationEnd 
	 * event will occur.
	 */
	@VTID(28)
	void interruptCalibrationProcess();

	/**
	 * Returns the availability of a calibration process. The return value 
	 * is true if calibration data can be passed from the client to the 
	 * tracker correctly at the moment and false otherwise. Use this 
	 * property before requesting the display of a calibration point at a 
	 * specific position.
	 */
	@VTID(29)
	boolean isProcessing();

	/**
	 * Loads a previously exported calibration with user calibration 
	 * points from an XML file.
	 * 
	 * @param path
	 *            The path to the file containing the exported data.
	 */
	@VTID(30)
	void loadCalibrationFromFile(
			String path);

	/**
	 * Saves the current calibration and the calibration input to an 
	 * XML file. This saved calibration can later be loaded.
	 * 
	 * @param path
	 *            The path to the export file.
	 * @param overwrite
	 *            Overwrite previous file.
	 */
	@VTID(31)
	void saveCalibrationToFile(
			String path,
			boolean overwrite);

	/**
	 * Returns the path to the file for the supplied manager. Used only 
	 * within Tobii projects.
	 * 
	 * @param manager
	 *            The desired manager.
	 */
	@VTID(32)
	String getManagerFilePath(
			String manager);

}
