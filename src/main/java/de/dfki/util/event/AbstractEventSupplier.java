package de.dfki.util.event;

import de.dfki.util.datafield.SignatureViolationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 
 * Realization of EventSupplier interface as an abstract class.
 * Listeners can be added and removed for different categories of
 * events. Each event listener has a domain. This domain may be
 * a category or a collection of categories, or, it may come 
 * with NO_CATEGORY, i.e. accepting any category of events.
 * @see EventListener
 * @see AbstractEventListener
 * @see EventSupplier
 */
public abstract class AbstractEventSupplier implements EventSupplier {

	/**
	 * Create a new EventSupplier.
	 *
	 */
	protected AbstractEventSupplier() {
		super();
	}

	/**
	 * Adds the listener for each of its categories. 
	 * {@inheritDoc}
	 */
	public void addEventListener(EventListener l) {
		// A listener whose categories repeat a name, or that is added twice, is stored twice in
		// that list and called twice per event.
		for (String category : l.getCategoriesAsCollection()) {
			Collection<EventListener> listeners = mListenerMap.get(category);
			if (listeners == null) {
				listeners = new LinkedList<EventListener>();
				mListenerMap.put(category, listeners);
			}
			listeners.add(l);
		}
	}

	/**
	 * Removes the listener from all categories. 
	 * {@inheritDoc}
	 */
	public void removeEventListener(EventListener l) {
		// Emptied lists stay in the map, so getListenersFor then returns an empty list rather than
		// null.
		for (Collection<EventListener> c : mListenerMap.values()) {
			c.remove(l);
		}
	}

	/**
	 * Spreads an event to all supplied EventListeners.
	 * @exception SignatureViolationException a value violates its signature
	 */
	public void raiseEvent(Event e) throws SignatureViolationException {
		// Checked before any dispatch, so an event that fails the signature check reaches no
		// listener.
		e.checkSignatureCompliance();
		// inform all listeners for this category
		Collection<String> dispatchedCats = new java.util.LinkedList<String>();
		// dispatch in parent-category order
		EventDefinition eventDefinition = e.getEventDefinition();
		// Walks from the event's own definition up through its parents; a category met twice on
		// the chain is served only once.
		while (eventDefinition != null) {
			String category = eventDefinition.getCategory();
			if (!dispatchedCats.contains(category)) { // no repeated
														// distribution
				dispatchedCats.add(category);
				Event event = e;
				// Ancestor listeners get a new event of the ancestor's definition, filled from e,
				// rather than e itself.
				if (!e.getCategory().equals(category)) {
					// raise super event as well!
					event = eventDefinition.createEvent();
					event.readFrom(e);
				}
				dispatchEvent(getListenersFor(category), event);
			}
			eventDefinition = eventDefinition.getParentEventDefinition();
		}
		// inform all other catchall listeners
		if (dispatchedCats.contains(EventListener.NO_CATEGORY))
			return;
		// Catch-all listeners get the original event, unless NO_CATEGORY was already on the chain
		// and so already served.
		dispatchEvent(getListenersFor(EventListener.NO_CATEGORY), e);
	}

	/**
	 * Dispatch the given event to the given listeners
	 * @param listeners
	 * @param e
	 */
	protected void dispatchEvent(Collection<EventListener> listeners, Event e) {
		if (listeners == null)
			return; // no listeners for dispatching
		// Listeners run in registration order; adding a listener to this category from inside
		// handleEvent can make the iteration throw ConcurrentModificationException.
		for (EventListener l : listeners) {
			l.handleEvent(e);
		}
	}

	/**
	 * Returns the listeners for a category
	 * @param category
	 * @return the listeners, or <code>null</code> if there are none
	 */
	private Collection<EventListener> getListenersFor(String category) {
		return mListenerMap.get(category);
	}

	private Map<String, Collection<EventListener>> mListenerMap = new HashMap<String, Collection<EventListener>>();

}
