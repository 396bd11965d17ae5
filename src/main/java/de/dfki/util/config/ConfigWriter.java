package de.dfki.util.config;

/**
 * A target that {@link Config} settings are saved to.
 * @version $Id$
 */
public interface ConfigWriter {

	/**
	 * Saves the given properties of the configuration.
	 * @param cfg the configuration holding the values
	 * @param propertiesToSave the properties to save
	 */
	public void saveSettings(Config cfg, Config.Property[] propertiesToSave) throws Exception;
}
