/*
 * Dispatch event sink for a change in a plot's selected points. The plot arrives as an untyped
 * Com4jObject, and a handler must query it for ITetCalibPlot before using it as a plot.
 */
package de.dfki.eyetracker.tetapi.v5.events;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;

@IID("{6A040A15-7400-4AD8-A253-F8D4480FA389}")
public abstract class DTetCalibPlotEvents {
	/**
	 * See also ITetCalibPlot 
	 */
	@DISPID(1)
	public void onSelectedPointsChanged(
			Com4jObject pTetCalibPlot /* de.dfki.eyetracker.tetapi.v5.ITetCalibPlot */) {
		throw new UnsupportedOperationException();
	}

}
