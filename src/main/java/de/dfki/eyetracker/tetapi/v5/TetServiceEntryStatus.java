/*
 * Four service entry states with no explicit COM values, so each is identified by its ordinal, 0
 * to 3.
 */
package de.dfki.eyetracker.tetapi.v5;

public enum TetServiceEntryStatus {
	TetServiceEntryStatus_UNKNOWN,
	TetServiceEntryStatus_RUNNING,
	TetServiceEntryStatus_LOCKED,
	TetServiceEntryStatus_NOTRUNNING;
}
