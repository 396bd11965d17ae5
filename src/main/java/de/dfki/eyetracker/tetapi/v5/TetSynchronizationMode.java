package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * The synchronization mode of the time stamps.
 * 
 * 
 */
public enum TetSynchronizationMode implements ComEnum {
	/**
	 * No PC timestamps are sent from server.
	 */
	TetSynchronizationMode_None(1),
	/**
	 * The server uses the host PC's timer to synchronize PC time
	 * and server timer.
	 */
	TetSynchronizationMode_Server(2),
	/**
	 * The client uses its own timer to synchronize PC time
	 * and server timer.
	 */
	TetSynchronizationMode_Local(3);

	/**
	 * Values start at 1, not 0, so a COM value of 0 matches no constant; keep these numbers fixed.
	 */
	private TetSynchronizationMode(final int value) {
		this.value = value;
	}
	
	private final int value;
	@Override public int comEnumValue() { return value; }	
}
