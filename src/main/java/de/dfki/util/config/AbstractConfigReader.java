package de.dfki.util.config;

/**
 * Base class of the {@link ConfigReader}s.
 * @version $Id$
 */
public abstract class AbstractConfigReader implements ConfigReader {
}
