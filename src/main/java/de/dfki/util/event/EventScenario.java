/*
 * Wires three listeners and three event definitions into a concrete supplier, raises events before
 * and after removing one listener, then prints super-event and equality checks. Each raise runs
 * through AbstractEventSupplier.raiseEvent: for a Z event it reaches Z listeners, then Y listeners
 * with a copy built from EVENT_Y, then the catch-all listener. AbstractEventListener maps each
 * category to a public handle<Category>Event method by reflection.
 */
package de.dfki.util.event;

/**
 * 
 * Test scenario for events.
 *
 *
 */
public class EventScenario {
	// predefined events
	static final EventDefinition EVENT_X = //
			new EventDefinition("EventX", "X", //
					new String[] {"feld1"},
		new String[] {"optional"});
	
	static final EventDefinition EVENT_Y = //
			new EventDefinition("EventY", "Y", //
					new String[] {"feld2"}, new String[]{});
	
	/**
	 * Has EVENT_Y as its parent, so raising a Z event also dispatches a Y-category copy filled
	 * from the Z event.
	 */
	static final EventDefinition EVENT_Z = 
		new EventDefinition("EventZ", "Z", //
				new String[] {"feld2"}, new String[]{"zusatz"}, EVENT_Y);
	
	// predefined event listeners
	public static class SimpleEventListener extends AbstractEventListener {
		/**
		 * Returning NO_CATEGORY registers this listener under the catch-all key, and fetchMethods
		 * skips the reflective lookup for it.
		 */
		public String getCategory() {
			return EventListener.NO_CATEGORY;
		}
		/**
		 * Overriding handleEvent bypasses reflective dispatch; the inherited version would look
		 * for handleXEvent and the like here and throw EventListenerException.
		 */
		public void handleEvent(Event e) {
			System.out.println(getClass().getName() + ": event handled: " + e);
		}		
	}
	
	public static class CategoryXListener extends AbstractEventListener {
		public String getCategory() {
			return "X";
		}
		/**
		 * Must stay public and take an Event, because getMethod finds only public methods and the
		 * constructor's lookup throws UnsupportedOperationException if it is missing.
		 */
		public void handleXEvent(Event e) {
			System.out.println("handled X event: " + e);
		}		
	}
	
	/**
	 * Registered under both X and Y, so a Z event reaches handleYEvent through its EVENT_Y copy.
	 */
	public static class MutltiCategoryListener extends AbstractEventListener {
		public String[] getCategories() {
			return new String[] {"X", "Y"};
		}
		public void handleXEvent(Event e) {
			System.out.println("handled X,Y event(X): " + e);
		}
		public void handleYEvent(Event e) {
			System.out.println("handled X,Y event(Y): " + e);
		}
		
	}
		
	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		
		// Resolves to the nested class at the bottom, which shadows the package's EventSupplier
		// interface.
		EventSupplier evs = new EventSupplier();
		EventListener listener1 = new SimpleEventListener();
		EventListener listener2 = new CategoryXListener();
		EventListener listener3 = new MutltiCategoryListener();
		
		evs.addEventListener(listener1);
		evs.addEventListener(listener2);
		evs.addEventListener(listener3);
		
		Event eventX = EVENT_X.createEvent();
		eventX.put("feld1","einTollerWert!");
		
		Event eventY = EVENT_Y.createEvent();
		eventY.put("feld2","einSuperWert!");
		
		Event eventZ = EVENT_Z.createEvent();
		eventZ.put("feld2","einSuperWert!");
		eventZ.put("zusatz", "zahl 42");
		
		Event eventZb = EVENT_Z.createEvent();
		eventZb.put("feld2","einandererWert!");		
		
		System.out.println("raising events ...");
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		evs.raiseEvent(eventZ);

		// Removes listener2 from every category list, so the second round sends X events only to
		// listener3 and listener1.
		evs.removeEventListener(listener2);

		System.out.println("raising events ...");
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		evs.raiseEvent(eventZ);
		
		System.out.println("super event tests ...");
		// X
		printSuperEvent(eventX, eventX);		
		printSuperEvent(eventX, eventY);
		printSuperEvent(eventX, eventZ);
		
		System.out.println();
		
		// Y
		printSuperEvent(eventY, eventX);
		printSuperEvent(eventY, eventY);
		printSuperEvent(eventY, eventZ);
		// eventZb's feld2 differs from eventY's, so the per-field comparison in isSuperEventOf
		// returns false here.
		printSuperEvent(eventY, eventZb);
		
		System.out.println();
		
		// Z
		printSuperEvent(eventZ, eventX);
		printSuperEvent(eventZ, eventY);
		printSuperEvent(eventZ, eventZ);
		printSuperEvent(eventZ, eventZb);		
	}
	
	public static void printSuperEvent(Event e1, Event e2) {
			System.out.println(e1 + " is super event of " + e2 + ": " + e1.isSuperEventOf(e2));
			System.out.println(e1 + " = " + e2 + ": " + e1.equals(e2));			
	}
	
	private static class EventSupplier extends AbstractEventSupplier {	
	}
	
}
