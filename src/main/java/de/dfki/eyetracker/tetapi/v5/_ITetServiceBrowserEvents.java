/*
 * Declares one vtable callback, in slot 5, that passes the name of a removed service.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{21005210-BBAB-4C76-AB17-3D871E7DE14B}")
public interface _ITetServiceBrowserEvents extends Com4jObject {

	@VTID(5)
	void onServiceRemoved(
			String serviceName);

}
