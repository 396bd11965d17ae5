package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Manages licence authorization.
 */
@IID("{5F576D9D-0CBE-47EA-9A66-3AE6C0C1CF3C}")
public interface ITetClient3 extends Com4jObject {
	/**
	 * Authorizes a client with the specified realm ID. This is needed to use the TET in certain situations, e.g. when using mobility mode.
	 * 
	 * @param realmID
	 *            realm ID
	 * @param authorizationCode
	 *            the authorization code
	 */
	@VTID(3)
	void authorize(
			int realmID,
			String authorizationCode);

	/**
	 * Returns the realm ID for the latest unauthorized event that has been 
	 * received. Use this to extract the realm before performing the authorization.
	 */
	@VTID(5)
	int getLastUnauthorizedRealm();

}
