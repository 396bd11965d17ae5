package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * Protocol Extensions define a method of communication between user-level
 * software and the eye tracker.
 * 
 * 
 */
public enum TetProtocolExtension implements ComEnum {
	/**
	 * Basic data transmission.
	 */
	TetProtocolExtension_None(0),
	/**
	 * Power state protocol extension.
	 */
	TetProtocolExtension_PowerState(0x01),
	/**
	 * Hot plug protocol extension.
	 */
	TetProtocolExtension_HotPlug(0x02),
	/**
	 * This protocol allows users to manipulate configuration settings.
	 */
	TetProtocolExtension_Configuration(0x04),
	/**
	 * This protocol allows users to access log information.
	 */
	TetProtocolExtension_Logging(0x08),
	/**
	 * Allows access to experimental functionality.
	 */
	TetProtocolExtension_Experimental(0x10),
	/**
	 * Allow users to authorize themselves.
	 */
	TetProtocolExtension_Authorize(0x20),
	/**
	 * Allow the names in the service list to change.
	 */
	TetProtocolExtension_Naming(0x40),
	/**
	 * Enable frame rate measure.
	 */
	TetProtocolExtension_FrameRate(0x80),
	/**
	 * Enable pay-per-use.
	 */
	TetProtocolExtension_PayPerUse(0x100),
	/**
	 * Enable all protocol extensions. 
	 * This is a mask value that enables all protocol extensions supported. 
	 */
	TetProtocolExtension_All(0xFFFF);

	/**
	 * Each value except None and All is a single bit, so extensions combine with bitwise OR:
	 * PowerState | Configuration gives 0x01 | 0x04 = 0x05.
	 */
	private TetProtocolExtension(final int value) {
		this.value = value;
	}
	
	private final int value;
	/**
	 * com4j passes comEnumValue, not the ordinal, to COM. All is 0xFFFF, so it also sets bits 9 to
	 * 15, which have no constant.
	 */
	@Override public int comEnumValue() { return value; }	
}
