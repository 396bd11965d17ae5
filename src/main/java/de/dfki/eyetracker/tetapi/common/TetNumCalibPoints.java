package de.dfki.eyetracker.tetapi.common;

import com4j.ComEnum;

/**
 * Defines the number of points used in a calibration.
 */
public enum TetNumCalibPoints implements ComEnum {
	/**
	 * 2 calibration points.
	 */
	TetNumCalibPoints_Minimal(1),
	/**
	 * 4 calibration points.
	 */
	TetNumCalibPoints_Low(2),
	/**
	 * 9 calibration points.
	 */
	TetNumCalibPoints_Medium(3),
	/**
	 * 16 calibration points.
	 */
	TetNumCalibPoints_High(4),
	/**
	 * 24 calibration points.
	 */
	TetNumCalibPoints_Extended(5),
	/**
	 * 36 calibration points.
	 */
	TetNumCalibPoints_Exhaustive(6);
	/**
	 * COM value passed through com4j. It is not the number of points.
	 */
	private final int value;

	/**
	 * Values 1 to 6 are COM codes; the point count for each is given in its Javadoc.
	 */
	private TetNumCalibPoints(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
