package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Displays the calibration plot.
 */
@IID("{6785373F-85C6-4B77-94D4-B4681049A40F}")
public interface ITetCalibPlot extends Com4jObject {
	/**
	 * Creates a connection to the tracker service running on the 
	 * supplied address, on the supplied port.
	 * 
	 * @param host
	 *            Address in IP format (eg "127.0.0.1").
	 * @param port
	 *            Port (TetConstants_DefaultServerPort by default).
	 */
	@VTID(3)
	void connect(
			String host,
			int port);

	/**
	 * Disconnects from the tracker service.
	 */
	@VTID(4)
	void disconnect();

	/**
	 * Sets the displayed data as the given string. 
	 * Can be used to display calibration data.
	 * 
	 * @param xmlString
	 *            XML string containing a plot
	 */
	@VTID(5)
	void setData(
			String xmlString);

	/**
	 * Updates the data in the plot to reflect the 
	 * tracker's current state.
	 */
	@VTID(6)
	void updateData();

	/**
	 * Clears the data from the plot.
	 */
	@VTID(7)
	void clearData();

	/**
	 * Returns whether a connection has been established.
	 */
	@VTID(8)
	boolean isConnected();

	/**
	 * Returns the tracker service address that is currently 
	 * in use (null if none).
	 */
	@VTID(9)
	String serverAddress();

	/**
	 * Returns the port currently in use (-1 if none).
	 */
	@VTID(10)
	int portNumber();

	/**
	 * Returns which eye is displayed.
	 */
	@VTID(11)
	TetEye eye();

	/**
	 * Assigns which eye is displayed.
	 */
	@VTID(12)
	void eye(
			TetEye newVal);

	/**
	 * Returns the object currently assigned to this CalibPlot.
	 */
	@VTID(13)
	ITetCalibManager calibManager();

	/**
	 * Assigns a CalibManager object to this CalibPlot.
	 */
	@VTID(14)
	void calibManager(
			ITetCalibManager newVal);

	/**
	 * Returns the points currently selected in the plot 
	 * diagram.
	 */
	@VTID(15)
	ITetPointDArray selectedPoints();

	/**
	 * Assigns a list of points to be selected in the 
	 * plot diagram.
	 * 
	 * @param newVal
	 *            list of points to select.
	 */
	@VTID(16)
	void selectedPoints(
			ITetPointDArray newVal);

	/**
	 * Returns whether user interaction (click, drag, 
	 * etc) is allowed.
	 */
	@VTID(17)
	boolean allowMouseInteraction();

	/**
	 * Sets whether user iteraction (click, drag, etc.) 
	 * will be allowed.
	 */
	@VTID(18)
	void allowMouseInteraction(
			boolean newVal);

	/**
	 * Returns the color currently assigned to 
	 * note calibration points.
	 */
	@VTID(19)
	int pointColor();

	/**
	 * Assigns a new color to note calibration points.
	 * 
	 * @param newVal
	 *            Can be 0x00RRGGBB or -1 (default color).
	 */
	@VTID(20)
	void pointColor(
			int newVal);

	/**
	 * Returns the color currently assigned to 
	 * selected calibration points.
	 */
	@VTID(21)
	int selectedColor();

	/**
	 * Assigns a new color to selected calibration points.
	 * 
	 * @param newVal
	 *            Can be 0x00RRGGBB or -1 (default color).
	 */
	@VTID(22)
	void selectedColor(
			int newVal);

	/**
	 * Returns the color currently assigned to note 
	 * left eye data points.
	 */
	@VTID(23)
	int eyeLeftColor();

	/**
	 * Assigns a new color to note left eye data 
	 * points.
	 * 
	 * @param newVal
	 *            Can be 0x00RRGGBB or -1 (default color).
	 */
	@VTID(24)
	void eyeLeftColor(
			int newVal);

	/**
	 * Returns the color currently assigned to note 
	 * right eye data points.
	 */
	@VTID(25)
	int eyeRightColor();

	/**
	 * Assigns a new color to note right eye data 
	 * points.
	 * 
	 * @param newVal
	 *            Can be 0x00RRGGBB or -1 (default color).
	 */
	@VTID(26)
	void eyeRightColor(
			int newVal);

	/**
	 * Returns the currently assigned background color.
	 */
	@VTID(27)
	int backgroundColor();

	/**
	 * Assigns a new background color.
	 * 
	 * @param newVal
	 *            Can be 0x00RRGGBB or -1 (default color).
	 */
	@VTID(28)
	void backgroundColor(
			int newVal);

}
