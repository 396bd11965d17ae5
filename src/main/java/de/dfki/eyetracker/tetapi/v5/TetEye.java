package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Eye identification.
 */
public enum TetEye implements ComEnum {
	/**
	 * Left eye.
	 */
	TetEye_Left(1),
	/**
	 * Right eye.
	 */
	TetEye_Right(2),
	/**
	 * Combined eye, both eyes.
	 */
	TetEye_Both(3);
	/**
	 * Values 1 to 3 go to COM as is, and ordinal() is one lower.
	 */
	private final int value;

	private TetEye(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
