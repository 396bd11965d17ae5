package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Size used in the calibration window.
 */
public enum TetCalibPointSize implements ComEnum {
	/**
	 * Large values and widths used. 40-pixel diameter at 96dpi.
	 */
	TetCalibPointSize_Large(1),
	/**
	 * Medium values and widths used. 30-pixel diameter at 96dpi.
	 */
	TetCalibPointSize_Medium(2),
	/**
	 * Small values and widths used. 20-pixel diameter at 96dpi.
	 */
	TetCalibPointSize_Small(3);
	/**
	 * This is the number sent to COM. A higher value means a smaller point: Large is 1 and Small
	 * is 3.
	 */
	private final int value;

	private TetCalibPointSize(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
