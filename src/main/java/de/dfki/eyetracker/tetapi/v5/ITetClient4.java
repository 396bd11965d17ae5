package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Manages licence authorization (handling VB6 strings).
 */
@IID("{A0D64A9E-9B6D-4C46-9C79-7EE61BBB546E}")
public interface ITetClient4 extends Com4jObject {
	/**
	 * Authorizes a client with the specified realm ID. This is needed to use the TET in certain situations, e.g. when using mobility mode. This idented method is needed in order to read VB6 strings correctly. This method should only be used in VB6 environment.
	 * 
	 * @param realmID
	 *            realm ID
	 * @param authorizationCode
	 *            the authorization code
	 */
	@VTID(3)
	void authorizeVB6(
			int realmID,
			String authorizationCode);

	/**
	 * Returns the realm ID for the latest unauthorized event that has been 
	 * received. Use this to extract the realm before performing the authorization.
	 * This method should only be used in VB6 environment.
	 */
	@VTID(5)
	int getLastUnauthorizedRealmVB6();

}
