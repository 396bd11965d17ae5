package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Constant values used in the TET SDK.
 */
public enum TetConstants implements ComEnum {
	/**
	 * Default port number for the eye tracking server.
	 */
	TetConstants_DefaultServerPort(4455);
	/**
	 * 4455 is the default port the connect methods document for their port argument.
	 */
	private final int value;

	private TetConstants(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
