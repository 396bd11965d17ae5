package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Speed of a calibration point movement transition (e.g. of animations).
 */
public enum TetCalibPointSpeed implements ComEnum {
	/**
	 * Fast transition. A transition takes typically about 0.5-1.5 seconds.
	 */
	TetCalibPointSpeed_Fast(1),
	/**
	 * Medium-fast transition. A transition takes typically about 1.5 seconds.
	 */
	TetCalibPointSpeed_MediumFast(2),
	/**
	 * Medium speed transition. A transition takes typically about 2.0 seconds.
	 */
	TetCalibPointSpeed_Medium(3),
	/**
	 * Medium-slow transition. A transition takes typically about 2.5 seconds.
	 */
	TetCalibPointSpeed_MediumSlow(4),
	/**
	 * Slow transition. A transition takes typically about 3.5 seconds.
	 */
	TetCalibPointSpeed_Slow(5);
	/**
	 * Values rise as the transition slows: 1 is Fast (about 0.5-1.5 s) and 5 is Slow (about 3.5
	 * s). Only this number crosses to COM, not ordinal().
	 */
	private final int value;

	private TetCalibPointSpeed(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
