package de.dfki.eyetracker.tetapi.v2.events;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;

/**
 * Implemented by clients of ITetCalibPlot to receive calibration plot 
 * events.
 */
@IID("{00DE6908-581A-4A4E-92B6-626AEEB5C922}")
public abstract class DTetCalibPlotEvents {
	/**
	 * This method is called by the ITetCalibPlot object to notify 
	 * about the occurred selected points changed event.
	 * 
	 * @param calibPlot
	 *            The sender of the event.
	 */
	@DISPID(1)
	public void onSelectedPointsChanged(
		Com4jObject calibPlot) {
		// Throws unless overridden. calibPlot is the sender, so one handler can serve several
		// plots by checking it.
		throw new UnsupportedOperationException();
	}

}
