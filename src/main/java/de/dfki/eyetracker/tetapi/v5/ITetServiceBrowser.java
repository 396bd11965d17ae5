package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Searches for Tobii EyeX tracker services on the local network. Requires the Bonjour tool in network.
 */
@IID("{0F758D0E-249C-44AE-83C0-13E7F1AB0E96}")
public interface ITetServiceBrowser extends Com4jObject {
	/**
	 * Starts searching for available resources. When a resource is found, the OnFound event will be raised. It is necessary to call this function to raise events.
	 */
	@VTID(3)
	void start();

	/**
	 * Stops searching for available resources. No more ResourceAdded events will be raised. There can however still be be events that were scheduled to be raised when this function was called. These events can still be valid.
	 */
	@VTID(4)
	void stop();

}
