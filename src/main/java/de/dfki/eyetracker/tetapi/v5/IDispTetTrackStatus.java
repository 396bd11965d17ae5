package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;

/**
 * Displays a tracker status window.
 */
@IID("{D34B1717-0E2C-4E8A-A8D6-0C4E0E2CB2A3}")
public interface IDispTetTrackStatus extends Com4jObject {
}
