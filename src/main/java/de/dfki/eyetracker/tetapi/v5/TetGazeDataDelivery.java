package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Enumerates the ways gaze data points are delivered.
 */
public enum TetGazeDataDelivery implements ComEnum {
	/**
	 * Data connect to OnGazeData at a steady rate during recording.
	 */
	TetGazeDataDelivery_RealTime(2),
	/**
	 * Data connect to OnPostGazeData given in a single batch after recording ends.
	 */
	TetGazeDataDelivery_Post(4);
	/**
	 * Values are 2 and 4, not consecutive, so ordinal() can never stand in for comEnumValue.
	 */
	private final int value;

	private TetGazeDataDelivery(int value) {
		this.value = value;
	}

	public int comEnumValue() {
		return value;
	}
}
