package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Defines calibration types.
 */
public enum TetCalibType implements ComEnum {
	/**
	 * Full calibration process with calibration data from user.
	 */
	TetCalibType_Calib(1),
	/**
	 * Recalibration process based on internal calibration data.
	 */
	TetCalibType_Recalib(2);
	/**
	 * COM values start at 1, so Calib is 1 and Recalib 2, one above ordinal().
	 */
	private final int value;

	private TetCalibType(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
