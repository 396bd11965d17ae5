package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Displays a tracker status window.
 */
@IID("{567F2C42-2BEC-4504-B2BE-1710B0D87B9A}")
public interface ITetTrackStatus extends Com4jObject {
	/**
	 * Creates a connection to the tracker service running on the 
	 * supplied address, on the supplied port.
	 * 
	 * @param host
	 *            Address in IP format (i.e. "127.0.0.1").
	 * @param port
	 *            Port number (TetConstants_DefaultServerPort by default)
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
	 * Starts the tracking status display. Once this method has been called, 
	 * a window which displays various status graphs is shown.
	 */
	@VTID(5)
	void start();

	/**
	 * Stops the tracking status display.
	 */
	@VTID(6)
	void stop();

	/**
	 * Indicates whether the tracking status display is running.
	 */
	@VTID(7)
	boolean isConnected();

	/**
	 * Indicates whether the display is connected to the tracker service. This property 
	 * is indirectly controlled through the CalibPlot EyeClient property when it is 
	 * instantiated by the TetTrackStatus. It is also set by entering the appropriate 
	 * contents in the Server address and Port textboxes in the tracking status window.
	 */
	@VTID(8)
	boolean isTracking();

	/**
	 * Gets the address of the tracker server. This property is set by connecting 
	 * to a tracker using the Connect method. It is also set by entering the valid 
	 * contents in the Server address textbox in the tracking status window.
	 */
	@VTID(9)
	String serverAddress();

	/**
	 * Gets the port number currently used by this class when it communicates with the tracker server. 
	 * This property is set by connecting to a tracker using the Connect method. It is also set by 
	 * entering the valid contents in the SPort textbox in the tracking status window.
	 */
	@VTID(10)
	int portNumber();

	/**
	 * Gets the colour used to display the tracking state text 
	 * (i.e. "tracking positively"/"tracking positively").
	 */
	@VTID(11)
	int textColor();

	/**
	 * Sets the colour used to display the tracking state text 
	 * (i.e. "tracking positively"/"tracking positively")
	 * 
	 * @param newVal
	 *            The new color. For the convenience method, use TRGB.
	 */
	@VTID(12)
	void textColor(
			int newVal);

	/**
	 * Gets the colour used to display the window background.
	 */
	@VTID(13)
	int backgroundColor();

	/**
	 * Sets the colour used to display the window background.
	 * 
	 * @param newVal
	 *            The new color. For the convenience method, use TRGB.
	 */
	@VTID(14)
	void backgroundColor(
			int newVal);

	/**
	 * Gets the colour used to display the eyes (small circles) in 
	 * the tracking status window.
	 */
	@VTID(15)
	int eyeColor();

	/**
	 * Sets the colour used to display the eyes (small circles) in 
	 * the tracking status window.
	 * 
	 * @param newVal
	 *            The new color. For the convenience method, use TRGB.
	 */
	@VTID(16)
	void eyeColor(
			int newVal);

	/**
	 * Returns the font currently used to 
	 * display text in the window.
	 */
	@VTID(17)
	Com4jObject textFont();

	/**
	 * Sets the font to be used in the text 
	 * display of the window.
	 * 
	 * @param fontDisp
	 *            *IFontDisp **interface of the font to be used 
	 *            in text display.
	 */
	@VTID(18)
	void textFont(
			Com4jObject fontDisp);

}
