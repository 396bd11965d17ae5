package de.dfki.eyetracker.event;

import de.dfki.util.datafield.FieldDefinition;
import de.dfki.util.event.EventDefinition;
import de.dfki.util.event.EventImpl;

/**
 * Event subclass for events that transmit raw and preprocessed tracking data.<br>
 * <br>
 * The keys of the raw data are called:
 * <ul>
 * <li>gazeDataRaw
 * <li>cameraPosXLeftEye
 * <li>cameraPosXRightEye
 * <li>cameraPosYLeftEye
 * <li>cameraPosYRightEye
 * <li>distanceLeftEye
 * <li>distanceRightEye
 * <li>gazePosXLeftEye
 * <li>gazePosXRightEye
 * <li>gazePosYLeftEye
 * <li>gazePosYRightEye
 * <li>pupilDiameterLeftEye
 * <li>pupilDiameterRightEye
 * <li>timeStampMicroSec
 * <li>timeStampSec
 * <li>validityLeftEye
 * <li>validityRightEye
 * </ul>
 *
 */
public class TrackingEvent extends EventImpl {
	/**
	 * event category as published in the EventDefinition
	 */
	public static final String CATEGORY = "Tracking";

	/** Event Field Specifier: raw data of the eye tracker */
	public static final String GAZE_DATA_RAW = "gazeDataRaw";
	/** Event Field Specifier: x position of left camera */
	public static final String CAMERA_POS_X_LEFT_EYE = "cameraPosXLeftEye";
	/** Event Field Specifier: x position of right camera */
	public static final String CAMERA_POS_X_RIGHT_EYE = "cameraPosXRightEye";
	/** Event Field Specifier: y position of left camera */
	public static final String CAMERA_POS_Y_LEFT_EYE = "cameraPosYLeftEye";
	/** Event Field Specifier: y position of right camera */
	public static final String CAMERA_POS_Y_RIGHT_EYE = "cameraPosYRightEye";
	/** Event Field Specifier: distance of left eye */
	public static final String DISTANCE_LEFT_EYE = "distanceLeftEye";
	/** Event Field Specifier: distance of right eye */
	public static final String DISTANCE_RIGHT_EYE = "distanceRightEye";
	/** Event Field Specifier: gaze position x left eye */
	public static final String GAZE_POS_X_LEFT_EYE = "gazePosXLeftEye";
	/** Event Field Specifier: gaze position x right eye */
	public static final String GAZE_POS_X_RIGHT_EYE = "gazePosXRightEye";
	/** Event Field Specifier: gaze position y left eye */
	public static final String GAZE_POS_Y_LEFT_EYE = "gazePosYLeftEye";
	/** Event Field Specifier: gaze position y right eye */
	public static final String GAZE_POS_Y_RIGHT_EYE = "gazePosYRightEye";
	/** Event Field Specifier: pupil diameter left eye */
	public static final String PUPIL_DIAMETER_LEFT_EYE = "pupilDiameterLeftEye";
	/** Event Field Specifier: pupil diameter right eye */
	public static final String PUPIL_DIAMETER_RIGHT_EYE = "pupilDiameterRightEye";
	/** Event Field Specifier: micro second part of time stamp */
	public static final String TIMESTAMP_MICROSEC = "timeStampMicroSec";
	/** Event Field Specifier: second part of time stamp */
	public static final String TIMESTAMP_SEC = "timeStampSec";
	/** Event Field Specifier: validity of the left eye data */
	public static final String VALIDITY_LEFT_EYE = "validityLeftEye";
	/** Event Field Specifier: validity of the right eye data */
	public static final String VALIDITY_RIGHT_EYE = "validityRightEye";

	/**
	 * name of the event field that can be used to access the
	 * processed/converted gaze data
	 */
	public static final String GAZE_DATA_PROCESSED = "gazeDataProcessed";
	/**
	 * name of the event field that can be used to access the x position of the
	 * left eye in pixels on the current screen
	 */
	public static final String GAZE_PIXEL_X_LEFT_EYE = "gazePixelXLeftEye";
	/**
	 * name of the event field that can be used to access the x position of the
	 * right eye in pixels on the current screen
	 */
	public static final String GAZE_PIXEL_X_RIGHT_EYE = "gazePixelXRightEye";
	/**
	 * name of the event field that can be used to access the y position of the
	 * left eye in pixels on the current screen
	 */
	public static final String GAZE_PIXEL_Y_LEFT_EYE = "gazePixelYLeftEye";
	/**
	 * name of the event field that can be used to access the y position of the
	 * right eye in pixels on the current screen
	 */
	public static final String GAZE_PIXEL_Y_RIGHT_EYE = "gazePixelYRightEye";

	/**
	 * EventDefinition instance that is used to register the TrackingEvent class
	 * in the default EventDefinitionRegistry
	 */
	public static final EventDefinition EVENT_TRACKING = new EventDefinition(
			"TrackingEvent", CATEGORY, FieldDefinition.GENERIC);

	/**
	 * constructor method with default EventDefinition parameter
	 *
	 * @param ed
	 *            EventDefinition instance from the EventDefinitionManager
	 */
	public TrackingEvent(EventDefinition ed) {
		// EVENT_SYSTEM lists required and optional keys, but EVENT_TRACKING is built from
		// FieldDefinition.GENERIC, so none of the key constants above appear in the definition and
		// nothing here requires any of them to be set. The raw keys and the processed keys
		// (GAZE_DATA_PROCESSED and the GAZE_PIXEL_ names) belong to the same event type, so one
		// instance may carry either set or both, and this class guarantees neither. The
		// constructor passes the definition through unchanged and does not check that it is
		// EVENT_TRACKING. The time stamp is split across TIMESTAMP_SEC and TIMESTAMP_MICROSEC, so
		// a consumer needs both keys to rebuild one point in time.
		super(ed);
	}
}
