package de.dfki.util.event;

import java.util.Collection;

/**
 * 
 * The basic interface for all event listeners.
 * 
 * The implementing class delivers the information 
 * about the listened event-categories by the methods {@link EventListener#getCategory()} and 
 * {@link EventListener#getCategories()}. The {@link EventSupplier} 
 * 'casts' the current event to the fitting category, and invokes the 
 * event handling with the transformed event.
 * 
 * 
 */
public interface EventListener {

	/**
	 * Category setting for event listeners that are not interested in
	 * a specific category.
	 */
	public static final String NO_CATEGORY = "<none>";
	
	/**
	 * Get the category this listener can handle events for.
	 * 
	 * Listeners handling several categories should override
	 * <code>getCategories()</code> that returns an array of possible categories.
	 */
	public abstract String getCategory();
	
	/**
	 * Get the categories this listener can handle events for. The method
	 * needs to be redefined if the listener can handle more
	 * the one single category.
	 */
	public String[] getCategories();
	
	/**
	 * Get a collection of categories this listener can handle.
	 * Should be equivalent to:
	 * <code>Arrays.asList(getCategories())</code>
	 */
	public Collection<String> getCategoriesAsCollection();
	
	/**
	 * Is the listener listening to all categories?
	 */
	public boolean hasNoCategory();

	/**
	 * Handle an event
	 * @param event the event to be handled
	 */
	public abstract void handleEvent(Event event);

}
