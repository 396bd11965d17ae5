/*
 * A pass-through filter stage that relies on the base class for initialization and forwards each
 * tracking event unchanged.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.util.prefs.Preferences;

public class CoordsConsoleOutputFilter extends AbstractEventFilter
{
    public void initialize(Preferences prefs) throws Exception
    {
        super.initialize(prefs);
    }
    
    
    public void processTrackingEvent(Event e)
    {
        // Events are dropped silently once no tracking session exists.
        this.forwardEvent(e);
    }
}
