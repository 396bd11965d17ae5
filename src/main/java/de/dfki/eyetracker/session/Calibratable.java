package de.dfki.eyetracker.session;

import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;

/**
 * All kind of Tracking Sessions which need calibration ought to implement this interface.
 */
public interface Calibratable
{
	public void startCalibration(TetNumCalibPoints numCalPoints) throws Exception;

	/**
	 * Every implementation may throw any Exception here, so callers must handle failures from
	 * loading or saving.
	 */
	public void loadCalibrationFromFile(String absolutePath) throws Exception;

	public void saveCalibrationToFile(String absolutePath) throws Exception;
}
