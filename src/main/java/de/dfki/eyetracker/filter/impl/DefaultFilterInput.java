/*
 * Input side of a filter stage: routes each incoming system or tracking event to the matching
 * process method of its FilterStage, and remembers the output it is attached to.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.FilterOutput;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.util.event.AbstractEventListener;
import de.dfki.util.event.Event;

public class DefaultFilterInput extends AbstractEventListener implements FilterInput {

	protected FilterStage stage = null;
	protected FilterOutput out = null;
	
	public DefaultFilterInput(FilterStage stage) {
		this.stage = stage;
	}
	
	@Override
	public FilterStage getFilterStage() {
		return stage;
	}
	
	@Override
	public void registerOutput(FilterOutput out) {
		// DefaultFilterOutput sets this when it adds the input and resets it to null when it
		// removes it.
		this.out = out;
	}
	
	@Override
	public FilterOutput getOutput() {
		return out;
	}

	@Override
	public void handleSystemEvent(Event e) {
		stage.processSystemEvent(e);
	}

	@Override
	public void handleTrackingEvent(Event e) {
		stage.processTrackingEvent(e);
	}
}
