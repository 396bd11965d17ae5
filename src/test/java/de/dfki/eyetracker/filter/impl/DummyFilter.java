package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.util.prefs.Preferences;

/**
 * Filter stage for the tests: forwards every event and has the default
 * preferences {@code key1=value1} and {@code key2=value2}.
 */
public class DummyFilter extends AbstractEventFilter {

	@Override
	public Preferences getDefaultPreferences() {
		// A new node is built on every call, with exactly these two keys.
		Preferences defaults = PreferencesUtil.newPreferences();
		defaults.put("key1", "value1");
		defaults.put("key2", "value2");
		return defaults;
	}

	@Override
	public void processTrackingEvent(Event e) {
		// Forwards events unchanged, so the stage can sit anywhere in a chain.
		forwardEvent(e);
	}
}
