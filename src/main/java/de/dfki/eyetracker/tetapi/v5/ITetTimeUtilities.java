package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Offers utilities for the TET time.
 */
@IID("{0FEF2CF9-2989-46F0-9578-422F97D3B7F1}")
public interface ITetTimeUtilities extends Com4jObject {
	/**
	 * Returns whether Tobii eye-trackers support TET time or not. The value is set when the first connection is established.
	 */
	@VTID(3)
	boolean isTetTimeSupported();

}
