package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.io.StreamSerializer;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/** Responsible for serializing all events to an outgoing stream. Actually the serialization work
 * is done by another object of the interface {@link StreamSerializer}. The object can be selected by setting
 * the 'SessionSerializer' preference value to its fully qualified class name. Default is 'JsonStreamSerializer'.
 * 
 * The output file name is constructed from the session name and directory (given by preferences), 
 * plus an optional suffix given by the preference key 'SessionSuffix' (default: '.session').
 * 
 *
 */
public class SerializationFilter extends AbstractEventFilter {

	public static final Logger log = Logger.getLogger(SerializationFilter.class.getName());
	
	public static final String PREFKEY_SESSION_SUFFIX = "SessionSuffix";
	public static final String DEFAULT_SESSION_SUFFIX = ".session";
	public static final String PREFKEY_SERIALIZER = "SessionSerializer";
	public static final String DEFAULT_SERIALIZER = "de.dfki.eyetracker.io.impl.JsonStreamSerializer";

	protected File outputFile = null;
	protected StreamSerializer ss = null;
	
	@Override
	public Preferences getDefaultPreferences() {
		Preferences defaultPrefs = PreferencesUtil.newPreferences();
		defaultPrefs.put(PREFKEY_SESSION_SUFFIX, DEFAULT_SESSION_SUFFIX);
		defaultPrefs.put(PREFKEY_SERIALIZER, DEFAULT_SERIALIZER);
		return defaultPrefs;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);
		
		String serializer = getPreference(PREFKEY_SERIALIZER);
		Constructor<StreamSerializer> constr;
		try {
			// The class must have a public constructor taking a File. A missing constructor throws
			// NoSuchMethodException out of initialize. A class that does not implement
			// StreamSerializer fails with ClassCastException when assigned to ss.
			Class<StreamSerializer> c = (Class<StreamSerializer>) Class.forName(serializer);
			constr = c.getConstructor(File.class);
		}
		catch (ClassNotFoundException e) {
			log.severe("" + serializer + " is not a valid StreamSerializer class");
			throw new EyetrackerException("" + serializer + " is not a valid StreamSerializer class");
		}
		
		// The serializer class is resolved before the session preferences are checked, so a bad
		// class name is reported first.
		String sessionName = getPreference("SessionName");
		String dirName = getPreference("SessionDirectory");
		
		if ((sessionName==null) || (sessionName.length()==0)) {
			throw new EyetrackerException("No session name given!");
		}
		
		if ((dirName==null) || (dirName.length()==0)) {
			throw new EyetrackerException("No session directory given!");
		}
		
		File directory = new File(dirName);
		if (!directory.isDirectory())
			throw new EyetrackerException("Session directory is not valid (not a directory): " + directory.getCanonicalPath());
		
		// create outfile and pass it to the StreamSerializer implementation
		outputFile = new File(dirName + File.separatorChar + sessionName + getPreference(PREFKEY_SESSION_SUFFIX));
		ss = constr.newInstance(outputFile);
		ss.initialize();
	}
	
	@Override
	public void processSystemEvent(Event evt) {
		
		// The event is written before flushing or closing, so the stop events themselves end up in
		// the output.
		ss.writeEvent(evt);
		
		// close or flush streams if needed
		try {
			// A tracking stop only flushes and the stream stays open for a later tracking run;
			// only a session stop closes it.
			if (SystemEvent.isTypeTrackingStopped(evt)){
				log.fine("received 'Tracking stopped' event, flushing output stream");
				ss.flush();
			} else 
				if (SystemEvent.isTypeSessionStopped(evt)) {
					log.fine("received 'Session stopped' event, closing output stream");
					ss.close();
				}
		} catch (IOException e) {
			log.log(Level.SEVERE, "Error processing SystemEvent", e);
		}

		forwardEvent(evt);
	}

	@Override
	public void processTrackingEvent(Event e) {
		
		ss.writeEvent(e);
	    
		forwardEvent(e);
	}
}
