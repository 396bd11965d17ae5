package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

/**
 * Provides client methods to enable protocol extensions.
 */
@IID("{556F9890-2EE6-4F57-9FE7-3C8C5327D502}")
public interface ITetClient2 extends Com4jObject {
	/**
	 * Enables new or beta protocol extensions on the client after connection.
	 * 
	 * @param extension
	 *            List of extensions to enable
	 */
	@VTID(3)
	void enableProtocolExtensions(
			Holder<TetProtocolExtension> extension);

}
