package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Dynamic array of points.
 */
@IID("{5614D94C-BA83-4EB1-A4DE-1B5CDC2BCEA5}")
public interface ITetPointDArray extends Com4jObject {
	/**
	 * Clears the array of points.
	 */
	@VTID(5)
	void clear();

	/**
	 * Returns the number of points in the array.
	 */
	@VTID(7)
	int size();

	/**
	 * Adds another array of points to this one.
	 * 
	 * @param tetPointArray
	 *            Points to be added to this one.<br>Multiple copies 
	 *            of identical points are allowed and appropriate for 
	 *            proper calibration.
	 */
	@VTID(8)
	void addArray(
			ITetPointDArray tetPointArray);

}
