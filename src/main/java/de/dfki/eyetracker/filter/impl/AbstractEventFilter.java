package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.FilterOutput;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Basic filter stage. Provides default implementations for the usual
 * event forwarding. Most custom filters can subclass this class; if
 * the processTrackingEvent method needs to be executed the derived
 * filters need to override this method.
 */
public abstract class AbstractEventFilter implements FilterStage
{
    /** the {@code Logger} for this filter stage. */
    protected Logger log = Logger.getLogger(
            AbstractEventFilter.class.getName());
    
    
    /** the filter's input. */
    protected FilterInput in = null;
    
    /** the filter's output. */
    protected FilterOutput out = null;
    
    /** the modifible preferences for this filter stage. */
    protected Preferences prefs = null;
    
    
    /**
     * Create a new {@code AbstractEventFilter}.
     */
    public AbstractEventFilter()
    {
        // Input and output exist from construction on, so getInput and getOutput never return
        // null; connecting only changes listener registrations.
        this.in = new DefaultFilterInput(this);
        this.out = new DefaultFilterOutput(this);
    }
    
    
    @Override
    public Preferences getDefaultPreferences()  
    {
        return PreferencesUtil.newPreferences();
    }
    
    
    @Override 
    public Map<String, String> getPreferenceDescription()
    {
        Map<String, String> desc = new HashMap<String, String>();
        return desc;
    }
    
    
    @Override
    public void initialize(Preferences prefs) throws Exception
    {
        // The prefs field doubles as the initialized flag. A second call throws, but
        // initialize(null) leaves the stage uninitialized, so a later call still succeeds.
        if (this.prefs != null)
        {
            this.log.warning("trying to initialize a filter stage more than " +
                    "once");
            throw new EyetrackerException("This FilterStage has already been " +
                    "initialized");
        }
        
        this.prefs = prefs;
    }

    
    @Override
    public void setPreference(String key, Object value)
    {
        // Only valid after initialize. The value is stored as its toString form, so it always
        // reads back as a String.
        this.prefs.put(key, value.toString());
    }
    
    
    @Override
    public String getPreference(String key)
    {
        // first, look for a local preference
        String res = this.getPreferenceLocal(key);
        // A local value, even an empty one, wins; the global node is consulted only when the key
        // is absent locally.
        if (res == null)
        {
            // try to find a global preference
            res = this.getPreferenceGlobal(key);
        }
        
        return res;
    }
    
    
    /**
     * Return the local preference for the given key, or {@code
     * null} if the key is unknown.
     * 
     * @param key the key of the property in question
     * @return an appropriate {@code String} or {@code null}
     */
    public String getPreferenceLocal(String key)
    {
        return this.prefs.get(key, null);
    }
    
    
    /**
     * Return the global preference for the given key, or {@code
     * null} if the key is unknown.
     * 
     * @param key the key of the property in question
     * @return an appropriate {@code String} or {@code null}
     */
    public String getPreferenceGlobal(String key)
    {
        return PreferencesUtil.getGlobalPrefsNode().get(key, null);
    }
    
    
    @Override
    public String[] getPreferenceKeys()
    {
        try
        {
            return this.prefs.keys();
        }
        catch (BackingStoreException e)
        {
            this.log.log(Level.SEVERE, "Error getting the preference keys", e);
            // A backing store failure is logged and reported as no keys rather than thrown.
            return new String[0];
        }
    }
    
    
    /**
     * Get a {@code File} object for writing logging information to. If no
     * dir parameter is given, the session directory preference is used.
     * The file name is built from the session name preference and the
     * given suffix. Throw an exception (with a proper error message) if 
     * something is awry with the parameters or the directory is not 
     * a directory.
     * 
     * @param dir the directory to create the file in (optional, can be 
     *      {@code null}
     * @param suffix the suffix for the resulting file
     * @return {@code File} object to create for logging
     * @throws EyetrackerException
     */
    protected File getOutputFile(String dir, String suffix) 
            throws EyetrackerException
    {
        // Both values go through getPreference, so a local setting overrides the global one.
        String sessionName = this.getPreference("SessionName");
        String dirName = dir;
        // An empty directory argument is treated the same as null.
        if ((dirName == null) || (dirName.length() == 0))
        {
            this.log.finer("No directory given, using session directory");
            dirName = this.getPreference("SessionDirectory");
        }
        if ((sessionName == null) || (sessionName.length() == 0))
        {
            throw new EyetrackerException("No session name given!");
        }
        if ((dirName == null) || (dirName.length() == 0))
        {
            throw new EyetrackerException("No directory given!");
        }
        File directory = new File(dirName);
        // This also fails when the path does not exist; the directory is never created here.
        if (!directory.isDirectory())
        {
            throw new EyetrackerException("Directory is not valid (not a " +
                    "directory): " + directory.getAbsolutePath());
        }
        
        // The suffix is appended as-is, so it must carry its own dot: "/tmp", "s1" and ".log" give
        // "/tmp/s1.log". The file itself is not created.
        return new File(dirName + File.separatorChar + sessionName + suffix);
    }
    
    
    @Override
    public void connectToOutput(FilterOutput out)
    {
        // The input listens to one output at a time; an existing upstream connection is dropped
        // before the new one is added.
        if (this.in.getOutput() != null)
        {
            this.log.fine("already connected to a FilterOutput, " +
                "disconnect first ...");
            this.disconnectFromOutput(this.in.getOutput());
        }
        out.addTrackingListener(this.in);
    }
    
    
    @Override
    public void disconnectFromOutput(FilterOutput out)
    {
        out.removeTrackingListener(this.in);
    }
    
    
    @Override
    public FilterInput getInput()
    {
        return this.in;
    }
    
    
    @Override
    public FilterOutput getOutput()
    {
        return this.out;
    }
    
    
    @Override
    public FilterStage[] getNextStages()
    {
        List<FilterStage> stages = new ArrayList<FilterStage>();
        // Next stages are the owners of the inputs listening on this output, in listener order.
        for (FilterInput fin : this.out.getTrackingListeners())
        {
            stages.add(fin.getFilterStage());
        }
        
        return stages.toArray(new FilterStage[0]);
    }
    
    
    @Override
    public FilterStage getPreviousStage()
    {
        // Only valid while connected to an upstream output.
        return this.in.getOutput().getFilterStage();
    }
    
    
    /**
     * Forward an event to all connected next stages, if the session has not 
     * yet been stopped.
     * 
     * @param e the event to forward
     */
    public void forwardEvent(Event e)
    {
        // Once the session is gone, events are dropped, not queued; system events are dropped too.
        if (TrackingSessionManager.getInstance().getSession() == null)
        {
            this.log.fine("TrackingSession no longer exists, stop " +
                    "forwarding events");
            return;
        }
        
        this.getOutput().raiseEvent(e);
    }
    
    
    /**
     * Process an incoming system event. The default implementation simply 
     * forwards the event.
     * 
     * @param e the event as sent by the parent
     */
    @Override
    public void processSystemEvent(Event e)
    {
        this.forwardEvent(e);
    }
    
    
    /**
     * Determine whether a given event represents the fact that the
     * current tracking session is started.  
     * 
     * @param e the event to check
     * @return whether the given event indicates the begin of the session
     */
    public boolean isSessionStartedEvent(Event e)
    {
        // Events passed here must carry an EventType entry.
        return e.get("EventType").equals("Session started");
    }
    
    
    /**
     * Determine whether a given event represents the fact that the
     * current tracking session has ended. 
     * 
     * @param e the event to check
     * @return whether the given event indicates the end of the session
     */
    public boolean isSessionStoppedEvent(Event e)
    {
        return e.get("EventType").equals("Session stopped");
    }
}
