package de.dfki.eyetracker.session;

import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.impl.DefaultFilterOutput;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Base for sessions that hand events to their registered listeners and ask TrackingSessionManager
 * to close the session once the last listener leaves.
 */
public abstract class AbstractTrackingSession extends DefaultFilterOutput implements TrackingSession
{
	public static final Logger log = Logger.getLogger(AbstractTrackingSession.class.getName());

	protected AbstractTrackingSession() {
		super(null);
	}

	@Override
	public Preferences getDefaultPreferences() {
		return PreferencesUtil.newPreferences();
	}

	@Override
	public void removeTrackingListener(FilterInput listener) {
		removeTrackingListener(listener, true);
	}

	/**
	 * close() passes false here, so removing listeners during shutdown does not ask the manager to
	 * close this session a second time.
	 */
	protected void removeTrackingListener(FilterInput listener, boolean closeOnEmpty) {
		super.removeTrackingListener(listener);

		// check if closing on an empty listener list is desired
		if(closeOnEmpty) {
			// check if we have to close this session ourselves
			if(list.isEmpty()) {
				log.fine("no listeners left, tell TrackingSessionManager to close session ...");
				TrackingSessionManager.getInstance().closeSession();
			}
		}
	}

	@Override
	public void close() {
		// OK we have to close this session ...

		log.fine("closing this session ...");

		// let's notify as much listeners as possible 
		// (maybe someone is still in a waitForExit-block)
		// that this session has been stopped
		log.finer("send SessionStopped event");
		// Raised before any listener is removed, so every listener still registered receives it.
		Event evt = SystemEvent.EVENT_SYSTEM.createEvent();
		evt.put("EventType", "Session stopped");
		raiseEvent(evt);

		// maybe nobody is interested in this event, so we have to notify the listeners
		// TODO: should we force listeners to remove our system channel?

		// now we have to tell them that the session will be closed:
		while(list.size()>0) {
			log.finer(list.size()+" listeners still listening, closing them ...");
			// remove without closing the session again
			FilterInput listener = list.iterator().next();
			removeTrackingListener(listener, false);
		}
		// just for safety
		list.clear();
	}

}
