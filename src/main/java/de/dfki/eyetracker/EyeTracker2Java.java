/*
 * Configures process-wide logging, creates the per-user working directories and their file access,
 * and holds shared objects that are created on first request and then reused. The preferences and
 * pinboard live in static fields and every caller gets the same instance. initialize should run
 * before the Preferences API is first used, because the preferences factory property it sets only
 * matters before the API builds its factory. main initializes and then shows the main side bar.
 * tearDown closes the pinboard and turns off the logging console.
 */
package de.dfki.eyetracker;

import de.dfki.eyetracker.gui.MainSideBar;
import de.dfki.eyetracker.pinboard.Pinboard;
import de.dfki.eyetracker.pinboard.QuadPinboard;
import de.dfki.util.io.FileAccessEnv;
import de.dfki.util.io.StdFileAccess;
import de.dfki.util.logging.Logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;

public class EyeTracker2Java {

  public final static String NAME = "de.dfki.eyetracker.EyeTracker2Java";

  protected final static Logger log = Logger.getLogger(EyeTracker2Java.class.getName());

  protected static Preferences prefs = null;

  protected static Pinboard pinboard = null;

  public static void initialize() {
    // LOGLEVEL defaults to INFO. Level.parse accepts level names such as FINE or integer values,
    // and an unknown name throws IllegalArgumentException, which ends initialize before any
    // directory is created.
    String logstring = System.getProperty("LOGLEVEL", "INFO");
    Level loglevel = Level.parse(logstring);
    // Handlers filter records by their own level, so each root handler must be lowered too.
    // Setting only the loggers to FINE would still let a handler left at INFO drop the finer
    // records.
    Handler[] handlers = Logger.getLogger("").getHandlers();
    for (int index = 0; index < handlers.length; index++) {
      handlers[index].setLevel(loglevel);
    }
    Logger.getLogger("de.dfki").setLevel(loglevel);
    Logger.getLogger("com4j").setLevel(loglevel);
    // Only the exact string "true" opens the logging console. Any other value, or no value, leaves
    // it off.
    if ("true".equals(System.getProperty("LOGGINGCONSOLE", "false"))) {
      Logging.enableLoggingConsole();
    }
    // File.mkdir creates a single level only, so .eyetracker under user.home is created before
    // data and config are created inside it.
    File path = new File(System.getProperty("user.home") + File.separator + ".eyetracker" + File.separator);
    if (!path.exists()) {
      log.info("directory '" + path.getAbsolutePath() + "' not found, creating it ...");
      path.mkdir();
    }
    File dataPath = new File(path.getAbsolutePath() + File.separator + "data");
    if (!dataPath.exists()) {
      log.info("directory '" + dataPath.getAbsolutePath() + "' not found, creating it ...");
      dataPath.mkdir();
    }
    File confPath = new File(path.getAbsolutePath() + File.separator + "config");
    if (!confPath.exists()) {
      log.info("directory '" + confPath.getAbsolutePath() + "' not found, creating it ...");
      confPath.mkdir();
    }
    // Data and config file access are rooted at the two directories created above, so relative
    // names such as config.xml and batch.txt resolve there.
    FileAccessEnv.setStdDataFileAccess(new StdFileAccess(dataPath.getAbsolutePath()));
    FileAccessEnv.setStdConfigFileAccess(new StdFileAccess(confPath.getAbsolutePath()));
    System.setProperty("java.util.prefs.PreferencesFactory", "ucar.util.prefs.PreferencesExtFactory");
  }

  /**
   * Uses the same logging setup as initialize but fixed at ALL. It does not create directories,
   * register file access or open a console.
   */
  public static void initializeForTesting() {
    Handler[] handlers = Logger.getLogger("").getHandlers();
    for (int index = 0; index < handlers.length; index++) {
      handlers[index].setLevel(Level.ALL);
    }
    Logger.getLogger("de.dfki").setLevel(Level.ALL);
    Logger.getLogger("com4j").setLevel(Level.ALL);
    System.setProperty("java.util.prefs.PreferencesFactory", "ucar.util.prefs.PreferencesExtFactory");
  }

  public static void main(String[] args) {
    initialize();
    MainSideBar frame = new MainSideBar();
    frame.setVisible(true);
  }

  /**
   * getPinboard creates a pinboard if none exists yet, so tearDown may construct one only to close
   * it.
   */
  public static void tearDown() {
    getPinboard().close();
    Logging.deactivateLoggingConsole();
  }

  public static Logger getLogger() {
    return log;
  }

  /**
   * On the first call, copies the bundled default config.xml into the config directory if it is
   * missing, imports it into the preferences tree and caches the user root. Any failure is logged,
   * and the user root is still cached and returned, so a failed load is not retried on later
   * calls.
   */
  public static Preferences getPreferences() {
    if (prefs == null) {
      FileAccessEnv fae = getFileAccessEnv();
      File confFile = fae.config().getAbsoluteFile("config.xml");
      try {
        if (!confFile.exists()) {
          log.info("'config.xml' not found, copying default from resources ...");
          FileUtils.copyInputStreamToFile(
                  EyeTracker2Java.class.getResourceAsStream("/de/dfki/eyetracker/config/config.xml"),
                  confFile);
        }
        try (InputStream in = new FileInputStream(confFile)) {
          Preferences.importPreferences(in);
        }
      } catch (Exception e) {
        log.log(Level.SEVERE, "Could not load configuration in '" + confFile + "'", e);
      }
      prefs = Preferences.userRoot();
    }
    return prefs;
  }

  /**
   * @return {@link Preferences}
   */
  public static Preferences getPreferences(InputStream is) {

    // The stream is read only if nothing is cached yet. After an earlier load it is ignored. The
    // stream is not closed here, so the caller keeps ownership of it.
    if (prefs == null) {
      try {
        Preferences.importPreferences(is);
      } catch (Exception e) {
        log.log(Level.SEVERE, "Could not load configuration in '" + is + "'", e);
      }
      prefs = Preferences.userRoot();
    }
    return prefs;
  }

  public static FileAccessEnv getFileAccessEnv() {
    // The environment is looked up under the fixed id NAME.
    return FileAccessEnv.forId(NAME);
  }

  public static Pinboard getPinboard() {
    if (pinboard == null) {
      pinboard = new QuadPinboard();
    }
    return pinboard;
  }

  /**
   * The dialog starts in the data file access's current working directory.
   */
  public static File openLoadSessionDialog() {
    String directory = getFileAccessEnv().data().getCurrentWorkingDirectory();
    return openLoadSessionDialog(directory);
  }

  public static File openLoadSessionDialog(String directory) {
    // Create a file chooser
    final JFileChooser chooser = new JFileChooser(directory);
    FileFilter filter = new FileNameExtensionFilter("Session file", "session");
    chooser.setFileFilter(filter);

    File inputFile = null;

    // A null parent means the dialog is not tied to any window. The method returns null when the
    // dialog is cancelled or closed without an approved selection.
    int returnVal = chooser.showOpenDialog(null);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      inputFile = chooser.getSelectedFile();
    }
    return inputFile;
  }
}
