/*
 * Output side of a filter stage: keeps its own set of connected FilterInputs alongside the
 * listener registration of AbstractEventSupplier, and tells each input which output it is linked
 * to.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.FilterOutput;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.util.event.AbstractEventSupplier;

import java.util.Collection;
import java.util.HashSet;
import java.util.logging.Logger;

public class DefaultFilterOutput extends AbstractEventSupplier implements FilterOutput {
	public static final Logger log = Logger.getLogger(DefaultFilterOutput.class.getName());
	
	
	protected Collection<FilterInput> list;
	protected FilterStage stage = null;
	
	public DefaultFilterOutput(FilterStage stage) {
		// Because this is a HashSet, adding the same input twice keeps one entry, and
		// getTrackingListeners returns inputs in no fixed order.
		list = new HashSet<FilterInput>();
		
		this.stage = stage;
	}

	@Override
	public void addTrackingListener(FilterInput listener) {

		log.fine("adding listener: "+listener.toString());
		list.add(listener);
		super.addEventListener(listener);
		
		listener.registerOutput(this);
	}

	@Override
	public void removeTrackingListener(FilterInput listener) {

		log.fine("removing listener: "+listener.toString());
		list.remove(listener);
		super.removeEventListener(listener);
		
		listener.registerOutput(null);
	}

	@Override
	public FilterInput[] getTrackingListeners() {

		// Returns a new array, so callers cannot change the set through it.
		return list.toArray(new FilterInput[0]);
	}
	
	@Override
	public FilterStage getFilterStage() {
		return stage;
	}
}
