package de.dfki.eyetracker.tetapi.v5;

import com4j.Com4jObject;
import com4j.IID;

/**
 * Displays the calibration plot.
 */
@IID("{D58F6482-02A5-4F91-8802-1AD9CA580E90}")
public interface IDispTetCalibPlot extends Com4jObject {
}
