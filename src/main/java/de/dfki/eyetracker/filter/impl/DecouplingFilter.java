/*
 * Hands events from the calling thread to one daemon worker through an unbounded
 * LinkedBlockingQueue, so callers return as soon as an event is queued. Tracking and system events
 * share the queue, which keeps their relative order, and the worker passes each to forwardEvent.
 * The worker first waits for TrackingSessionManager to report a session, then runs only while that
 * same session stays current.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.util.event.Event;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * This is an EventFilter that decouples processing of events. When this filter
 * is initialized, a new thread is launched. All events that pass this filter are
 * put into a queue. This thread takes events from the front of this queue and
 * forwards them to the successors.
 */
public class DecouplingFilter extends AbstractEventFilter {
    public static final Logger log = Logger.getLogger(DecouplingFilter.class.getName());


    // ======================================== PROTECTED MEMBERS ===================================================
    protected BlockingQueue<Event> queue = null;
    protected Thread                myThread = null;
    protected TrackingSession       session = null;


    // =============================================== IMPLEMENTATION ===============================================
    @Override
    public void initialize(Preferences prefs) throws Exception {
        super.initialize(prefs);

        // The queue must exist before the worker starts, since the worker polls it.
        queue = new LinkedBlockingQueue<Event>();

        myThread = new Thread(new DecouplerThread(), "DecouplerThread");
        // As a daemon, the worker does not keep the JVM alive on its own.
        myThread.setDaemon(true);
        myThread.start();
    }


    @Override
    public void processTrackingEvent(Event evt) {
        try {
            log.finer("'"+Thread.currentThread().getName()+"' puts an Event in the blocking queue");
            // The queue has no set capacity, so put does not wait for space; if the thread is
            // interrupted, the event is logged and not queued.
            queue.put(evt);
            log.finer("'"+Thread.currentThread().getName()+"' done");
        } catch (InterruptedException e) {
            log.log(Level.WARNING, "Error trying to put Event into blocking queue", e);
        }
    }


    @Override
    public void processSystemEvent(Event evt) {
        try {
            log.finer("'"+Thread.currentThread().getName()+"' puts an Event in the blocking queue");
            queue.put(evt);
            log.finer("'"+Thread.currentThread().getName()+"' done");
        } catch (InterruptedException e) {
            log.log(Level.WARNING, "Error trying to put Event into blocking queue", e);
        }
    }


    // ============================================= INNER CLASSES ========================================================
    protected class DecouplerThread implements Runnable {
        @Override
        public void run() {

            // wait until a tracking session exists
            while (session == null)
                session = TrackingSessionManager.getInstance().getSession();

            // start dequeue the events and forward them
            while (TrackingSessionManager.getInstance().getSession() == session) {
                try {
                    log.finest("'" + Thread.currentThread().getName() + "' takes an Event from the blocking queue");
                    // The one-second timeout lets the loop recheck the session even when no events
                    // arrive.
                    Event e = queue.poll(1, TimeUnit.SECONDS);
                    if (e == null) {
                        log.finest("'" + Thread.currentThread().getName() + "' timed out, retry ...");
                        continue;
                    }

                    log.finest("'" + Thread.currentThread().getName() + "' done");

                    forwardEvent(e);
                } catch (InterruptedException e) {
                    log.log(Level.WARNING, "Error trying to take Event from blocking queue", e);
                }
            }

            log.fine("No tracking session present, thread terminating ...");
        }
    }
}
