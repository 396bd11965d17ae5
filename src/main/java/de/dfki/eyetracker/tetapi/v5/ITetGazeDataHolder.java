package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

/**
 * Data holder class containing one gaze data sample.
 */
@IID("{505918D0-DBE5-48B7-8A59-9EAF717E1CB5}")
public interface ITetGazeDataHolder extends Com4jObject {
	/**
	 * Timestamp since the first client connection, in seconds.
	 * If requesting data in TetSynchronizationMode_Timestamp mode, 
	 * this timestamp is the exact same as the one used for RemoteDateTime.
	 */
	@VTID(9)
	int timeStampSec();

	/**
	 * Microseconds element of timestamp.
	 */
	@VTID(10)
	int timeStampMicroSec();

	/**
	 * Screen gaze position of the left eye in X, 
	 * in normalized coordinates. A negative value 
	 * and value greater than 1 are possible, and 
	 * indicate that the gaze position is off the screen.
	 */
	@VTID(11)
	float gazePosXLeftEye();

	/**
	 * Screen gaze position of the left eye in Y, in normalized coordinates. A negative value and value greater than 1 are possible, and indicate that the gaze position is off the screen.
	 */
	@VTID(12)
	float gazePosYLeftEye();

	/**
	 * Position of the left eye within the tracking box along the X axis. Values are in the range [0, 1]. The origo is in the upper left corner whena viewed from the front.
	 */
	@VTID(13)
	float cameraPosXLeftEye();

	/**
	 * Position of the left eye within the tracking box along the Y axis. Values are in the range [0, 1]. The origo is in the upper left corner whena viewed from the front.
	 */
	@VTID(14)
	float cameraPosYLeftEye();

	/**
	 * Left pupil diameter, in millimeters.
	 * Note that this value only is an approximation due to the 
	 * surface of the eye ball, but it is usable in most cases.
	 */
	@VTID(15)
	float pupilDiameterLeftEye();

	/**
	 * Distance of of the left eye along the Z axis. In mm, from the center of the tracker.
	 */
	@VTID(16)
	float distanceLeftEye();

	/**
	 * Validity of gaze, position or eye data of the left eye. Reundant.
	 */
	@VTID(17)
	int validityLeftEye();

	/**
	 * Screen gaze position of the right eye in X, in normalized coordinates. 
	 * A negative value and value greater than 1 are possible, and indicate that 
	 * the gaze position is off the screen.
	 */
	@VTID(18)
	float gazePosXRightEye();

	/**
	 * Screen gaze position of the right eye in Y, in normalized coordinates. 
	 * A negative value and value greater than 1 are possible, and indicate that 
	 * the gaze position is off the screen.
	 */
	@VTID(19)
	float gazePosYRightEye();

	/**
	 * Position of the right eye within the tracking box along the X axis. 
	 * Values are in the range [0, 1]. The origo is in the upper left corner when viewed from the front.
	 */
	@VTID(20)
	float cameraPosXRightEye();

	/**
	 * Position of the right eye within the tracking box along the Y axis. 
	 * Values are in the range [0, 1]. The origo is in the upper left corner when viewed from the front.
	 */
	@VTID(21)
	float cameraPosYRightEye();

	/**
	 * Right pupil diameter, in millimeters.
	 * Note that this value only is an approximation due to the 
	 * surface of the eye ball, but it is usable in most cases.
	 */
	@VTID(22)
	float pupilDiameterRightEye();

	/**
	 * Distance of of the right eye along the Z axis. In mm, from the center of the tracker.
	 */
	@VTID(23)
	float distanceRightEye();

	/**
	 * Validity of gaze, position or eye data of the right eye. Reundant.
	 */
	@VTID(24)
	int validityRightEye();

}
