package de.dfki.util;

import de.dfki.util.config.Config;

import java.util.logging.Logger;

/**
 * This (tiny) class defines the namespace and logger used for the {@link de.dfki.util} package.
 * <p>
 * It is intended to be used for static access to the {@link de.dfki.util} config and logger.
 *
 * <p><strong>Logging</strong><br>
 * Associated with this module is a logger, which can be accessed as follows:
 * <pre>  Util.log().info("hello world from {de.dfki.util}");</pre>
 * It is up to the application to configure the logging facility for this module.
 *
 * <p><strong>Configuration</strong><br>
 * Parameters of this module are defined in {@link Util.Property}; their paths are prefixed with
 * {@link #MODULE_NAME} and a dot.
 */
public class Util
 {
  /**
   * Logger named after this class, so applications configure it under that name.
   */
  private static final Logger mLog = Logger.getLogger(Util.class.getName());
  /** The name which by which this module identifies the config. */
  public static final String MODULE_NAME = "Util";

  /**
   * @return The logger of this module.
   */
  public static Logger log()
   { return mLog;
   }


  /** Config properties of module {@link de.dfki.util}. */
  public static class Property extends Config.Property
   {
    /** @see de.dfki.util.config.Config.Property#Property(String, String) */
    protected Property(String path, String descr)
     { super(Util.MODULE_NAME+"."+path, descr);
     }
   }
  /**
   * Returns the shared Config instance. Property paths built by Util.Property are prefixed, e.g.
   * "x" becomes "Util.x".
   */
  public static Config config()
   { return Config.cfg();
   }
  /**
   * No instances; only static access is intended.
   */
  private Util() {}
 }
