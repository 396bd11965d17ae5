package de.dfki.util.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Some EventListener that makes the realization of methods 
 * getCategory/getCategories easier. It provides a method 
 * handleEvent which automatically uses the correct 
 * handleXEvent-method, depending on the event's category. 
 * <p>If the class defines an additional method
 * <code>public void handleCATEGORYEvent(Event e)</code>,
 * an event of category <code>CATEGORY</code> will be delivered to 
 * this method instead of the method <code>handleEvent</code>.
 * <p>Any exception thrown by such a handler method is rethrown
 * wrapped in an <code>EventListenerException</code>.
 * @see Event
 * @see AbstractEventListener
 * @see AbstractEventSupplier
 * @see EventSupplier
 */
public abstract class AbstractEventListener implements EventListener {

	/**
	 * Create a new event listener and look up the handler methods
	 * for all of its categories.
	 */
	protected AbstractEventListener() {
		// Runs from the constructor, so getCategory and getCategories must not depend on subclass
		// fields. A declared category without a handler method makes construction fail with
		// UnsupportedOperationException.
		fetchMethods();
	}

	/**
	 * Fetch the handle methods for all categories this listener claims to
	 * listen to.
	 */
	public void fetchMethods() {
		// fetch method for each category this listener can handle
		for (String cat : getCategoriesAsCollection()) {
			// NO_CATEGORY has no handleXEvent method, and looking it up would throw.
			if (cat.equals(NO_CATEGORY)) {
				continue; // no such method available
			}
			// Fills the method cache, and fails early when a declared category lacks its handler.
			lookupMethodForCategory(cat);
		}
	}

	/**
	 * Get the category this listener can handle events for.
	 * {@inheritDoc}
	 */
	public String getCategory() {
		return NO_CATEGORY;
	}

	/**
	 * Get the categories this listener can handle events for.
	 * {@inheritDoc}
	 */
	public String[] getCategories() {
		// A single-element array. Listeners with several categories override this.
		return new String[] { getCategory() };
	}

	/**
	 * Get the categories this listener can handle events for.
	 * This is a convenience method for 
	 * <code>Arrays.asList(getCategories())</code>
	 * {@inheritDoc}
	 */
	public final Collection<String> getCategoriesAsCollection() {
		return Arrays.asList(getCategories());
	}

	/**
	 * {@inheritDoc}
	 * <p>This method gets the real method name by replacing
	 * the category of the event with <code>"X"</code> in the method
	 * name <code>"handleXEvent"</code>.
	 * @throws EventListenerException if a problem with the handleEvent
	 *         method occurred
	 */
	public void handleEvent(Event event) {
		// Any category is looked up, not only the declared ones, so an undeclared category still
		// reaches a matching public handler.
		String category = event.getCategory();
		try {
			// try to find a method for category
			Method m = lookupMethodForCategory(category);
			// Invoke the HandlerMethod on this,
			m.invoke(this, event); // ENGINE OF EVENT LISTENER DELIVERY
		} catch (InvocationTargetException e) {
			// rethrow exception from handler method
			RuntimeException ne = new EventListenerException(e.getCause());
			// The handler's own stack trace is kept, so the report points into the handler rather
			// than into reflection.
			ne.setStackTrace(e.getCause().getStackTrace());
			throw ne;
		} catch (Exception e) {
			// Also wraps a missing handler (UnsupportedOperationException), a NO_CATEGORY event
			// and reflective access errors.
			throw new EventListenerException(e);
		}
	}

	/**
	 * Find the <code>handleCATEGORYEvent(Event)</code> method for a category.
	 * @param category the event category
	 * @return the handler method
	 * @throws UnsupportedOperationException if no such method exists
	 */
	protected Method lookupMethodForCategory(String category) {
		// NO_CATEGORY is never turned into a method name. Its events can only fail here.
		if (category.equals(NO_CATEGORY))
			throw new UnsupportedOperationException("no method '"
					+ "handleEvent(Event)" + "' found in class "
					+ getClass().getName());
		// Cached per category, so reflection runs only on the first lookup of each category.
		Method m = mMethodMap.get(category);
		if (m != null) 
			return m; // Method already found
		
		
		// E.g. category "Click" gives "handleClickEvent", with the category's case kept as given.
		// getMethod finds only public methods, inherited ones included.
		String name = "handle" + category + "Event";
		// Search for the HandlerMethod
		try {
			// Find a Method with correct Signature
			m = getClass().getMethod(name, HANDLER_SIG);
			mMethodMap.put(category, m);
			return m;
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException("no method '"
					+ name + "' found in class "
					+ getClass().getName());
		}		
	}
	
	
	public boolean hasNoCategory() {
		Collection<String> categories = getCategoriesAsCollection();
		// True only for exactly one category, and that category is NO_CATEGORY.
		if (categories.size()==1 && categories.contains(NO_CATEGORY)) {
			return true;
		}
		return false;
	}

	/**
	 * Handlers must declare exactly one parameter of type Event. A parameter of an Event subtype
	 * is not found.
	 */
	private static final Class[] HANDLER_SIG = new Class[] { Event.class };

	private Map<String, Method> mMethodMap = new HashMap<String, Method>();

}
