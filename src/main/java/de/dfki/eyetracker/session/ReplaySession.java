package de.dfki.eyetracker.session;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.io.StreamDeserializer;
import de.dfki.eyetracker.io.impl.JsonStreamDeserializer;
import de.dfki.eyetracker.io.impl.UnexpectedObjectException;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;


/**
 * Replays a recorded session file. A background thread reads the events one by one and holds each
 * tracking event back by its recorded time gap, divided by the speed.
 */
public class ReplaySession extends AbstractTrackingSession implements Replayable {

	public static final Logger log = Logger.getLogger ( ReplaySession.class.getName() );

	public final static String PREFKEY_SESSION_FILENAME = "SessionFilename";
	public final static String DEFAULT_SCREENSHOT_SUFFIX = ".screenshot.png";
	// alternative setting where only the first numbered screenshot is saved
	public final static String DEFAULT_SCREENSHOT_SUFFIX2 = "001.screenshot.png";
	public final static String PREFKEY_SCREENSHOT_SUFFIX = "ScreenshotImageSuffix";
	
	
	protected File replayFile = null;
	protected BufferedImage image = null;
	protected Dimension screenSize = null;

	protected StreamDeserializer osd = null;
	protected ReplaySessionThread thread = null;

	@Override
	public Preferences getDefaultPreferences ( ) {
		Preferences prefs = super.getDefaultPreferences();
		// Only the screenshot suffix is added on top of the inherited defaults.
		prefs.put(PREFKEY_SCREENSHOT_SUFFIX, DEFAULT_SCREENSHOT_SUFFIX);
		return prefs;
	}


	/**
	 * The session name and directory must be stored before precalculate(), because
	 * getScreenshotFilename() builds paths from them. Throws if the preference is unset or does
	 * not name a regular file.
	 */
	public void initialize ( ) throws Exception {

		// get and proof session filename
		String sFilename = PreferencesUtil.getGlobalPreferences( PREFKEY_SESSION_FILENAME );
		if ( sFilename == null ) {
			throw new EyetrackerException( "No session file specified" );
		}
		replayFile = new File( sFilename );
		if ( ! replayFile.isFile() ) {
			throw new EyetrackerException( "Specified session file is not valid" );
		}

		String name = replayFile.getName();
		// Strips only the last extension, e.g. "run.2.json" becomes "run.2". A name without a dot
		// is kept as is.
		name = name.replaceFirst( "\\.[^.]*$", "" );
		PreferencesUtil.setGlobalPreferences( PREFKEY_SESSION_NAME, name );
		PreferencesUtil.setGlobalPreferences( PREFKEY_SESSION_DIR, replayFile.getParent() );

		precalculate();

		log.finer ( "Initialize stream deserializer ..." );
		// This is a fresh deserializer, separate from the one precalculate() used up, so replay
		// starts at the first event.
		osd = new JsonStreamDeserializer(replayFile);
		osd.initialize();
		log.finer ( "Initialize replay thread ..." );
		// The constructor starts the thread at once, but it waits until startTracking() clears its
		// sleeping flag.
		thread = new ReplaySessionThread( osd );

	}


	/**
	 * Reads ahead to find the screen size. The scan stops at the first screen-changed event that
	 * carries a suffix, or at the first tracking event, or at end of file. If none gives a size,
	 * it falls back to the default suffixes.
	 */
	protected void precalculate ( ) throws Exception {

		// TODO: plausibility checks on startup

		// open stream for precalculations
		StreamDeserializer des = new JsonStreamDeserializer(replayFile);
		des.initialize();

		// iterate through session file and try to find a screenshot filename suffix
		Event evt = null;
		while ( true ) {
			try {
				evt = des.readEvent();
			} catch ( EOFException e ) {
				log.fine ( "end of file reached, no more events" );
				break;
			}
			if ( evt.isInstanceOf( SystemEvent.EVENT_SYSTEM ) ) {
				// try to calculate the screen dimensions based on a system event screen contents changed
				if ( SystemEvent.isTypeScreenChanged( evt ) ) {
					String numberAndSuffix = (String)evt.get( "Screenshot Filename Suffix" );
					if ( numberAndSuffix == null ) continue;	// this screen changed event doesn't contain a filename suffix 
					// try to load only the first file of that name, log the dimension
					Dimension imageSize = getScreenshotDimension( numberAndSuffix );	// exceptions may be generated
					screenSize = imageSize;
					// leave the while loop
					break;
				}
			} else if (evt.isInstanceOf(TrackingEvent.EVENT_TRACKING)) {
				// A screenshot that only appears after gaze data has started is not used for
				// sizing.
				break;
			} else {
				continue;	// skip all other events
			}
		}
		des.close();

		// refresh screenshot size if needed
		if ( screenSize == null ) {
			// try default settings, then try alternative filenames
			try {
				// possible exception here: File not found
				screenSize = getScreenshotDimension( DEFAULT_SCREENSHOT_SUFFIX );
			} catch (EyetrackerException ex) {
				// an exception here is passed on to the caller
				screenSize = getScreenshotDimension( DEFAULT_SCREENSHOT_SUFFIX2 );
			}
		}

	}


	/**
	 * Throws EyetrackerException when the file is missing, unreadable or in a format no ImageIO
	 * reader accepts. The image is decoded only to read its width and height.
	 */
	protected Dimension getScreenshotDimension ( String numberAndSuffix ) throws EyetrackerException {
		// try to read an image file to get the dimensions
		String imgFile = getScreenshotFilename( numberAndSuffix );	
		log.finer( "Reading size of image: " + imgFile );
		File f = new File( imgFile );
		if (! f.exists() )
			throw new EyetrackerException( "Screenshot file '" + imgFile + "' doesn't exist!" );
		if ( ! f.canRead() )
			throw new EyetrackerException( "Can't read screenshot file '" + imgFile + "', check file permissions" ); 
		try {
			BufferedImage image = ImageIO.read( f );
			if ( image == null ) throw new IOException( "no reader for the image format" );
			return image.getData().getBounds().getSize();
		} catch (IOException e) {
			throw new EyetrackerException( "Invalid screenshot file '" + imgFile + "'", e );
		}
	}


	public synchronized void startTracking() {
		log.fine ( "Tracking started ..." );
		synchronized (thread) {
			thread.sleeping = false;
			thread.notifyAll();	// thread may be pending in synchronize block or waiting on notify
		}
	}


	public synchronized void stopTracking() {
		log.fine ( "Tracking stopped ..." );
		// No notify is needed here. The flag is volatile, and the thread checks it before each
		// event, so the event in progress still completes.
		thread.sleeping = true;
		// this shows directly, the session might wait for a synchronized lock
	}


	public String getName() {
		return "ReplaySession: "+replayFile.getAbsolutePath();
	}


	public SessionMode getSessionMode() {
		return SessionMode.ReplaySession;
	}


	/**
	 * Returns before closing is done. The work runs on a new thread so the caller never blocks on
	 * the replay thread's monitor.
	 */
	public void close ( ) {
		// start private class doing closing stuff synchronized with the replay thread
		Runnable r = new Runnable() {
			public void run() {
				synchronized ( thread ) {
					closeSynchronized();
				}
			}
		};
		// run it in a thread and return immediately
		log.finer ( "starting thread to close the session synchronized");
		Thread t = new Thread ( r );
		t.start();
	}
	

	protected void closeSynchronized ( ) {
		// unlock replay thread
		synchronized ( thread ) {
			log.finer ( "send kill signal to the replay thread" );
			// The replay thread leaves its loop after the current event. Holding the lock keeps
			// the end-of-file "Session stopped" event from interleaving with super.close().
			thread.active = false;
			thread.notifyAll();	// a stopped replay thread waits for a signal
			// call super method WHILE synchronized with the replay thread
			super.close();
		}
	}


	@Deprecated
	protected String getScreenshotSuffix ( ) {
		String s = PreferencesUtil.getGlobalPreferences( PREFKEY_SCREENSHOT_SUFFIX );
		if ( s == null )
			s = DEFAULT_SCREENSHOT_SUFFIX;
		return s;
	}


	/**
	 * For example, dir "/data", name "run" and suffix ".screenshot.png" give
	 * "/data/run.screenshot.png".
	 */
	protected String getScreenshotFilename ( String numberAndSuffix ) {
		String name = PreferencesUtil.getGlobalPreferences( PREFKEY_SESSION_NAME );
		String dir = PreferencesUtil.getGlobalPreferences( PREFKEY_SESSION_DIR );
		return dir + File.separator + name + numberAndSuffix;		
	}


	/**
	 * A missing or unreadable file leaves the previous image in place. A successful load also
	 * replaces screenSize.
	 */
	protected void loadImage(String numberAndSuffix) {
		String imgFile = getScreenshotFilename( numberAndSuffix );
		File f = new File( imgFile );
		if ( f.exists() ) {
			try {
				image = ImageIO.read(f);
				if ( image == null ) throw new IOException( "no reader for the image format" );
				screenSize = image.getData().getBounds().getSize();
				log.finer ( "image loaded" );
			} catch (IOException ex) {
				// something gone wrong
				log.warning( "File '" + imgFile + "' doesn't exist, no image loaded" );
			} 
		}
	}	


	public Dimension getScreenDimension ( ) {
		return screenSize;
	}


	/**
	 * Returns null until a screenshot has been loaded. The rectangle must lie inside the image, or
	 * getSubimage throws.
	 */
	public BufferedImage getScreenRect ( Rectangle r ) throws EyetrackerException {
		if ( image != null ) {
			return image.getSubimage( r.x, r.y, r.width, r.height );
		} else {
			return null;
		}
	}

	
	public void setSpeed ( double speed ) {
		thread.setSpeed(speed);
	}
	
	
	public double getSpeed ( ) {
		return thread.getSpeed();
	}
	
	
	class ReplaySessionThread implements Runnable {

		private StreamDeserializer sd = null;
		private long timestamp = 0;
		private long timestampOld = 0;
		private boolean firstEvent = true;
		private boolean screenshotFixNeeded = true;
		private double speed = 1.0d;
		private long timeDispatched = 0;

		/**
		 * Volatile, so stopTracking() can set it without taking the thread's lock.
		 */
		public volatile boolean sleeping = true;	// used start thread sleeping
		public boolean active = true;

		public ReplaySessionThread ( StreamDeserializer sd ) {
			this.sd = sd;
			Thread t = new Thread (this, "ReplaySessionThread");
			t.setDaemon ( true );
			t.start();
		}		

		
		public void setSpeed ( double speed ) {
			// Zero and negative speeds are ignored and the old speed is kept, so the division in
			// the wait time never uses zero.
			if ( speed > 0 ) this.speed = speed;
		}
		
		
		public double getSpeed ( ) {
			return speed;
		}
		
		
		public void run ( ) {

			log.fine ( "replay thread started (hash: " + hashCode() + ")" );

			while ( active ) {

				// relax if stopped/paused, wait for signal
				// (also condition used to start replay thread sleeping)
				synchronized (this) {
					// The loop guards against spurious wakeups. It also checks active, so close()
					// can wake a paused thread and let it end.
					while ( sleeping && active ) {
						try {
							wait();
						} catch (InterruptedException e) {
							log.log(Level.WARNING, "Error in the ReplayThread", e);
						}
					}
				}

				// fetch current event
				Event event = null;
				try {
					log.finest ( "get next event from file" );
					event = sd.readEvent();
					event.checkSignatureCompliance();

					// check event type to process in some way
					if (event.isInstanceOf( TrackingEvent.EVENT_TRACKING )) {
						// cast to Map<String,Object> to work with value-pairs; 
						// this data is needed for later duration calculation for that event
						@SuppressWarnings("unchecked")
						Map<String,Object> data = (Map<String, Object>)event.get("gazeDataRaw");
						// remember parts of this event time stamp, add parts
						timestampOld = timestamp;
						// Timestamp in microseconds. The long literal keeps the seconds product
						// from overflowing int: 12 s and 500000 µs give 12500000.
						timestamp = ((Integer)data.get("timeStampSec") * 1000000L) + 
						(Integer)data.get( "timeStampMicroSec" );
						if ( ! firstEvent ) {
							long timediff = timestamp - timestampOld;
							// Scaled gap in ms minus time already spent since the last dispatch. A
							// 40000 µs gap at speed 2 is 20 ms; if 5 ms have passed, the thread
							// sleeps 15 ms.
							long waittime = (long)(timediff / speed) / 1000 - (System.currentTimeMillis() - timeDispatched);
							// A negative value means replay is behind, so the event is sent
							// without delay.
							waittime = Math.max(waittime, 0);
							try {
								log.finest ( "delaying "+waittime+" ms" );
								Thread.sleep (waittime);
							} catch ( InterruptedException e ) {
								log.log ( Level.WARNING, e.getMessage(), e );
							}
						} else {	// it's the first occurred event of this type
							firstEvent = false;
							// guess if file is an old file (i.e. without screenshot event) - fire an image changed event 
							// or if it is a new file with screenshot event
							if ( screenshotFixNeeded ) {
								log.fine ( "Old session file, injecting screen changed event" );
								loadImage( DEFAULT_SCREENSHOT_SUFFIX );
								Event e = SystemEvent.EVENT_SYSTEM.createEvent();
								e.put( "EventType", "Screen changed" );
								e.put( "Screenshot Filename Suffix", DEFAULT_SCREENSHOT_SUFFIX );
								raiseEvent( e );
								// set that fixed is not needed again
								screenshotFixNeeded = false;
							}
						}
					} else if ( event.isInstanceOf( SystemEvent.EVENT_SYSTEM )) {
						// load the screenshot belonging to a screen changed event
						if ( event.get("EventType").equals("Screen changed") ) {
							// reset the fixed flag
							screenshotFixNeeded = false;							
							Object numberAndSuffix = event.get( "Screenshot Filename Suffix" );
							if ( numberAndSuffix != null )
								loadImage( numberAndSuffix.toString() );
						}
					}

					// raise event from the deserializer at last
					synchronized (this) {
						// Set before raising the event, so time spent in listeners counts toward
						// the next wait.
						timeDispatched = System.currentTimeMillis();
						raiseEvent( event );	// this does the filter events
					}

				} catch ( EOFException e ) {
					log.fine ( "end of file reached, no more events" );
					Event evt = SystemEvent.EVENT_SYSTEM.createEvent();
					evt.put( "EventType", "Session stopped" );
					// Raising the event and ending the loop happen under the same lock that
					// closeSynchronized() holds.
					synchronized (this) {
						raiseEvent ( evt );		// synchronized on this ReplaySessionThread to wait with
												// raising event until close is completely done
						active = false;
					}
				} catch ( UnexpectedObjectException e ) {
					// The object is skipped and reading continues with the next one.
					log.finest( "read an unexpected object:\n" + e.getMessage() );
				}
			}
			try {
				// The replay thread owns the deserializer and closes it after the loop ends.
				sd.close();
			} catch ( IOException e ) {
				log.log ( Level.WARNING, e.getMessage(), e );
			}

			log.fine ( "replay thread ended (hash: "+hashCode()+")" );
			
		}	// run

	}	// class ReplaySessionThread

}
