package de.dfki.eyetracker.session;

import com4j.Com4jObject;
import com4j.EventCookie;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;
import de.dfki.eyetracker.tetapi.v5.ClassFactory;
import de.dfki.eyetracker.tetapi.v5.ITetCalibProc;
import de.dfki.eyetracker.tetapi.v5.ITetClient;
import de.dfki.eyetracker.tetapi.v5.ITetGazeDataHolder;
import de.dfki.eyetracker.tetapi.v5.TetCalibType;
import de.dfki.eyetracker.tetapi.v5.TetSynchronizationMode;
import de.dfki.eyetracker.tetapi.v5.events.DTetCalibProcEvents;
import de.dfki.eyetracker.tetapi.v5.events.DTetClientEvents;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Live session on a TET server reached through com4j. Client callbacks become tracking and system
 * events, and calibration runs through a separate calibration procedure.
 */
public class LiveTetSessionV5 extends AbstractTrackingSession implements Calibratable
{
	public static final int DEFAULT_TET_PORT = 4455;

	public static final String DEFAULT_TET_SERVER = "localhost";

	public static final Logger log = Logger.getLogger(LiveTetSessionV5.class.getName());

	public static final String PREFKEY_TET_PORT = "TETPort";

	public static final String PREFKEY_TET_SERVER = "TETServer";

	// The Tobii TET calibration procedure
	protected ITetCalibProc calib = null;

	protected EventCookie calibCookie = null;

	// The Tobii TET client
	protected ITetClient client = null;

	protected EventCookie clientCookie = null;

	private int m_port;

	private String m_server;

	private Robot robot = null;

	/**
	 * Order: stop tracking, disconnect both objects, then let super.close() notify and remove
	 * listeners. The event subscriptions are closed last. Synchronized together with start and
	 * stop tracking.
	 */
	@Override
	public synchronized void close() {
		// ensure: 
		// (a) to stop tracking process<br>
		// (b) to disconnect the client and the calibration procedure
		if(client.isTracking()) {
			// Each step checks state first, so close works whether or not tracking was ever
			// started.
			client.stopTracking();
		}

		if(client.isConnected()) {
			client.disconnect();
		}

		if(calib.isConnected()) {
			calib.disconnect();
		}

		super.close();

		clientCookie.close();
		calibCookie.close();
	}

	@Override
	public Preferences getDefaultPreferences() {
		// The server and port defaults are added to the base defaults. initialize() reads them
		// back from the global preferences under the same keys.
		Preferences prefs = super.getDefaultPreferences();

		prefs.put(PREFKEY_TET_SERVER, DEFAULT_TET_SERVER);
		prefs.putInt(PREFKEY_TET_PORT, DEFAULT_TET_PORT);

		return prefs;
	}

	@Override
	public String getName() {
		return "LiveTetSessionV5";
	}

	/**
	 * Created on first use and reused for later screen captures.
	 */
	protected Robot getRobot() throws AWTException {
		if(robot==null) {
			robot = new Robot();
		}
		return robot;
	}

	@Override
	public Dimension getScreenDimension() {
		// this only gives information about the dimension of our own monitor
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	@Override
	public BufferedImage getScreenRect(Rectangle r) throws EyetrackerException {
		try {
			// An AWTException from creating the Robot is wrapped as EyetrackerException.
			return getRobot().createScreenCapture(r);
		} catch (AWTException e) {
			throw new EyetrackerException("Couldn't take screenshot, error initializing Robot",e);
		}
	}

	@Override
	public SessionMode getSessionMode() {
		return SessionMode.LiveTetSessionV5;
	}

	@Override
	public void initialize() throws EyetrackerException {
		// read preferences
		m_server = PreferencesUtil.getGlobalPreferences(PREFKEY_TET_SERVER);
		// The port is stored as text; a value that is not a number throws NumberFormatException
		// here, not EyetrackerException.
		m_port = Integer.parseInt(PreferencesUtil.getGlobalPreferences(PREFKEY_TET_PORT));

		// prepare the client instance to be connected to the com4j server
		client = ClassFactory.createTetClient();
		client.connect(m_server, m_port, TetSynchronizationMode.TetSynchronizationMode_Local);

		// create the event channels which are bridged to the own system
		// - client callback
		clientCookie = client.advise(DTetClientEvents.class, new DTetClientEvents()
		{
			/**
			 * Fired whenever a new gaze data is ready. The received argument is
			 * a gaze data holder object which encapsulates all the gaze data.
			 */
			@Override
			public void onGazeData(Com4jObject gazeDataHolder)
			{
				// gazeDataHolder is of type ITetGazeDataHolder
				if(gazeDataHolder.is(ITetGazeDataHolder.class))
				{
					// Queried only after is() confirms the interface; any other object is ignored
					// without an event.
					ITetGazeDataHolder data = gazeDataHolder.queryInterface(ITetGazeDataHolder.class);

					Event e = TrackingEvent.EVENT_TRACKING.createEvent();
					// Float readings are widened to double, while timestamp and validity values
					// are stored as returned. The whole map goes into the event under
					// "gazeDataRaw".
					Map<String, Object> m = new HashMap<String, Object>();
					// the parameters are provided as nested key/value pairs
					m.put("cameraPosXLeftEye", new Float(data.cameraPosXLeftEye()).doubleValue());
					m.put("cameraPosXRightEye", new Float(data.cameraPosXRightEye()).doubleValue());
					m.put("cameraPosYLeftEye", new Float(data.cameraPosYLeftEye()).doubleValue());
					m.put("cameraPosYRightEye", new Float(data.cameraPosYRightEye()).doubleValue());
					m.put("distanceLeftEye", new Float(data.distanceLeftEye()).doubleValue());
					m.put("distanceRightEye", new Float(data.distanceRightEye()).doubleValue());
					m.put("gazePosXLeftEye", new Float(data.gazePosXLeftEye()).doubleValue());
					m.put("gazePosXRightEye", new Float(data.gazePosXRightEye()).doubleValue());
					m.put("gazePosYLeftEye", new Float(data.gazePosYLeftEye()).doubleValue());
					m.put("gazePosYRightEye", new Float(data.gazePosYRightEye()).doubleValue());
					m.put("pupilDiameterLeftEye", new Float(data.pupilDiameterLeftEye()).doubleValue());
					m.put("pupilDiameterRightEye", new Float(data.pupilDiameterRightEye()).doubleValue());
					// timestamp split up into micro seconds and seconds
					m.put("timeStampMicroSec", data.timeStampMicroSec());
					// The time is the sum of both parts, e.g. 12 s and 500000 µs give 12.5 s.
					m.put("timeStampSec", data.timeStampSec());
					m.put("validityLeftEye", data.validityLeftEye());
					m.put("validityRightEye", data.validityRightEye());

					e.put("gazeDataRaw", m);

					try {
						// Failures from listeners are logged and not thrown back into the com4j
						// callback.
						raiseEvent(e);
					}
					catch(Throwable t) {
						log.log(Level.SEVERE, "error on raising gaze event", t);
					}
				}
			}

			/**
			 * Fired whenever a new gaze data is ready.
			 */
			@Override
			public void onPostGazeData(Com4jObject gazeDataHolder) {
				// Only defers to the default handler; no event is raised for post gaze data.
				super.onPostGazeData(gazeDataHolder);
			}

			/**
			 * Fired whenever tracking has been started.
			 */
			@Override
			public void onTrackingStarted() {
				try {
					Event e = SystemEvent.EVENT_SYSTEM.createEvent();
					e.put("EventType", "Tracking started");
					raiseEvent(e);
					
					// Each tracking start sends "Tracking started" and then "Screen changed", in
					// that order.
					e = SystemEvent.EVENT_SYSTEM.createEvent();
					e.put("EventType", "Screen changed");
					raiseEvent(e);
				}
				catch(Throwable t) {
					log.log(Level.SEVERE, "error on raising gaze event", t);
				}
			}

			/**
			 * Fired whenever tracking has been stopped.
			 */
			@Override
			public void onTrackingStopped(int hr) {
				Event e = SystemEvent.EVENT_SYSTEM.createEvent();
				e.put("EventType", "Tracking stopped");

				try {
					raiseEvent(e);
				}
				catch(Throwable t) {
					log.log(Level.SEVERE, "error on raising gaze event", t);
				}
			}
		});

		// - calibration callback
		calib = ClassFactory.createTetCalibProc();
		calib.connect(m_server, m_port);
		// The calibration procedure connects to the same server and port as the client, but has
		// its own event subscription.
		calibCookie = calib.advise(DTetCalibProcEvents.class, new DTetCalibProcEvents()
		{
			/**
			 * Fired whenever the calibration is finished(succeeded).
			 */
			@Override
			public void onCalibrationEnd(int hr) {
				// if there is no situation where calibration is done in parallel,
				// then we can make sure that calibration window will be closed
				calib.windowVisible(false);
			}

			/**
			 * Fired whenever a keyboard key is pressed. It is assumed that the
			 * calibration window has keyboard focus.
			 */
			@Override
			public void onKeyDown(int virtualKeyCode) {
				// HINT: this will only be called if calibration window is in focus
			}
		});

		// TODO: maybe this code should be moved somewhere else, following the single responsibility pattern

		// here set the name of the new session
		Date now = new Date(System.currentTimeMillis());
		// as a dummy implementation with the exact time of session creation
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss");
		// The time part uses hyphens, so the name holds no colon. Sessions created within the same
		// second get the same name.
		String name = sdf.format(now);
		PreferencesUtil.setGlobalPreferences("SessionName", name);

		// also set the root folder for the actual session
		String dataDir = EyeTracker2Java.getFileAccessEnv().data().getCurrentWorkingDirectory();
		// The session directory is the current working directory of the data file access, read at
		// initialization.
		PreferencesUtil.setGlobalPreferences("SessionDirectory", dataDir);
	}

	@Override
	public void loadCalibrationFromFile(String absolutePath) throws Exception {
		// above all, we have to ensure:
		// (a) that we are in connected state
		if(!client.isConnected()) {
			throw new EyetrackerException("Session is not connected to the Eyetracker");
		}
		// (b) it is not necessary to be already in the tracking process
		client.loadCalibrationFromFile(absolutePath);
	}

	@Override
	public void saveCalibrationToFile(String absolutePath) throws Exception {
		// above all, we have to ensure:
		// (a) that we are in connected state
		if(!client.isConnected()) {
			throw new EyetrackerException("Session is not connected to the Eyetracker");
		}
		// (b) it is not necessary to be already in the tracking process
		client.saveCalibrationToFile(absolutePath);
	}

	@Override
	public void startCalibration(TetNumCalibPoints numPoints) throws Exception {
		// initialize the calibration object as long there is nobody else having a look into it
		// NOTE: if we don't provide any calibration data, then an empty calibration will be used
		if(!calib.isConnected()) {
			throw new EyetrackerException("Session is not connected to the Eyetracker");
		}
        // Visible and topmost are forced first. Calibration then starts only if both took effect
        // and none is already running; otherwise the call returns without starting.
        if(!calib.windowVisible()) {
        	calib.windowVisible(true);
        }
        // force calibration window to be topmost
        if(!calib.windowTopmost()) {
        	calib.windowTopmost(true);
        }
        if(calib.windowTopmost() && calib.windowVisible() && !calib.isCalibrating()) {
        	calib.numPoints(numPoints);
        	
        	// without a skin for the calibration window, TetCalibType_Calib is used
        	calib.startCalibration(TetCalibType.TetCalibType_Calib,true);
        }
	}

	@Override
	public synchronized void startTracking() throws Exception {
		// here we have to ensure:
		// (a) that we are in connected state
		// (b) that we actually currently are not tracking
		if(!client.isConnected()) {
			// Both checks run before the client is called, so a wrong state gives
			// EyetrackerException instead of a client error.
			throw new EyetrackerException("Session is not connected to the Eyetracker");
		}
		if(client.isTracking()) {
			throw new EyetrackerException("Eyetracker is already tracking");
		}

		// everything okay: delegate the call to the client
		client.startTracking();
	}

	@Override
	public synchronized void stopTracking() throws Exception {
		// here we have to ensure
		// (a) that we are in connected state
		// (b) that we actually currently are tracking
		if(!client.isConnected()) {
			throw new EyetrackerException("Session is not connected to the Eyetracker");
		}
		if(!client.isTracking()) {
			throw new EyetrackerException("Eyetracker is not tracking");
		}

		// everything okay: delegate the call to the client
		client.stopTracking();
	}
}
