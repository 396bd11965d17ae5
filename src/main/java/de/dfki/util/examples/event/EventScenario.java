package de.dfki.util.examples.event;

import de.dfki.util.event.AbstractEventListener;
import de.dfki.util.event.AbstractEventSupplier;
import de.dfki.util.event.Event;
import de.dfki.util.event.EventDefinition;
import de.dfki.util.event.EventListener;

/**
 This class provides an example how object/events may be used.  In
 order to handle events every class must be an instance of
 AbstractEventSupplier or has to implement method calls of the
 EventSupplier interface.
 */
public class EventScenario {

	/**
	 Event definitions that might be used
	 */
	static final EventDefinition EVENT_X =
		new EventDefinition(
			"EventX",
			"X",
			new String[] { "feld1" },
			new String[] { "optional" });
	static final EventDefinition EVENT_Y =
		new EventDefinition("EventY", "Y", new String[] { "feld2" }, new String[] {});
	/**
	 * EVENT_Y is passed as the last argument here, so it must stay declared above; static fields
	 * initialize in textual order and a later declaration would still be null at this point.
	 */
	static final EventDefinition EVENT_Z =
		new EventDefinition(
			"EventZ",
			"Z",
			new String[] { "feld2" },
			new String[] { "zusatz" },
			EVENT_Y);
	// in order to support events, every object must provide methods
	// addEventListener, removeEventListener and a method that raises
	// the events; here they are inherited from AbstractEventSupplier.
	private static class EventSupplier extends AbstractEventSupplier {
	} // end of EventSupplier

	/**
	 this listener class prints the arrival of every event it handles.
	 */
	public static class SimpleEventListener extends AbstractEventListener {
		/**
		 * Prints every event it receives; handleEvent is the only handler this listener defines.
		 */
		public String getCategory() {
			return "<none>";
		}
		public void handleEvent(Event e) {
			System.out.println(getClass().getName() + ": " + "event handled: " + e);
		}; // end of handleEvent
	} // end of class SimpleEventListener

	/**
	 listener class in order to respond only to X-events
	 */
	public static class CategoryXListener extends AbstractEventListener {
		public String getCategory() {
			return "X";
		}
		/**
		 * The handler name matches the category "X" returned by getCategory.
		 */
		public void handleXEvent(Event e) {
			System.out.println("handled X event: " + e);
		}; // end of handleEvent
	} // end of CategoryXListener

	/**
	 listener class that responds to two kind of mEvents (X and Y)
	 */
	public static class MutltiCategoryListener extends AbstractEventListener {
		/**
		 * This listener returns two categories through getCategories and defines one handler per
		 * category, named after it.
		 */
		public String[] getCategories() {
			return new String[] { "X", "Y" };
		}
		public void handleXEvent(Event e) {
			System.out.println("handled X,Y event(X): " + e);
		};
		public void handleYEvent(Event e) {
			System.out.println("handled X,Y event(Y): " + e);
		};
	} // end of class MutltiCategoryListener

	/**
	 this method may be used to print the result of
	 e1.isSuperEventOf(e2) to stdout
	 */
	public static void printSuperEvent(Event e1, Event e2) {
		// Prints both results so the super-event relation can be compared with plain equality for
		// the same pair.
		System.out.println(e1 + " is super event of " + e2 + ": " + e1.isSuperEventOf(e2));
		System.out.println(e1 + " = " + e2 + ": " + e1.equals(e2));
	}

	/**
	 this method is used to demonstrate usage of this framework.
	 */
	public static void main(String[] args) throws Exception {
		EventSupplier evs = new EventSupplier();
		EventListener listener1 = new SimpleEventListener();
		EventListener listener2 = new CategoryXListener();
		EventListener listener3 = new MutltiCategoryListener();
		// All three listeners are registered before the first event is raised.
		evs.addEventListener(listener1);
		evs.addEventListener(listener2);
		evs.addEventListener(listener3);
		// create a stock of potential mEvents
		Event eventX = EVENT_X.createEvent();
		eventX.put("feld1", "einTollerWert!");
		Event eventY = EVENT_Y.createEvent();
		eventY.put("feld2", "einSuperWert!");
		Event eventZ = EVENT_Z.createEvent();
		eventZ.put("feld2", "einSuperWert!");
		eventZ.put("zusatz", "zahl 42");
		// eventZb shares eventZ's definition but has a different feld2 value and leaves the
		// optional zusatz unset.
		Event eventZb = EVENT_Z.createEvent();
		eventZb.put("feld2", "einandererWert!");
		// now play around with this stock
		System.out.println("raising events ...");
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		evs.raiseEvent(eventZ);
		// From here on, only listener1 and listener3 are registered for the second round of
		// events.
		evs.removeEventListener(listener2);
		System.out.println("raising events ...");
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		evs.raiseEvent(eventZ);
		System.out.println("super event tests ...");
		printSuperEvent(eventX, eventX);
		printSuperEvent(eventX, eventY);
		printSuperEvent(eventX, eventZ);
		System.out.println();
		printSuperEvent(eventY, eventX);
		printSuperEvent(eventY, eventY);
		printSuperEvent(eventY, eventZ);
		printSuperEvent(eventY, eventZb);
		System.out.println();
		printSuperEvent(eventZ, eventX);
		printSuperEvent(eventZ, eventY);
		printSuperEvent(eventZ, eventZ);
		printSuperEvent(eventZ, eventZb);
	} // end of main

} // end of EventScenario
