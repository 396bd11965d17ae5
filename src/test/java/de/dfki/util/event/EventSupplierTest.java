/*
 * Defines a parent and a child event definition by two lists of field names and checks how an
 * anonymous AbstractEventSupplier delivers their events. A raised child event reaches the
 * Recorder's handler for its own category first, then the parent's handler as a parent event with
 * only the parent's fields. Removed listeners get nothing. Events missing id or carrying a field
 * outside their definition throw SignatureViolationException before any handler runs. Java
 * serialization keeps an event equal and an instance of both definitions.
 */
package de.dfki.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dfki.util.datafield.SignatureViolationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Events defined by field signatures, raised through an
 * {@link AbstractEventSupplier} to {@link AbstractEventListener}s.
 */
public class EventSupplierTest {

	static final EventDefinition PARENT = new EventDefinition("Parent", "P",
			new String[] { "id" }, new String[] { "note" });

	/**
	 * CHILD names PARENT as its parent, so the parent's note field is accepted on a child event.
	 */
	static final EventDefinition CHILD = new EventDefinition("Child", "C",
			new String[] { "id" }, new String[] { "extra" }, PARENT);

	/** Records what its handleXEvent methods receive. */
	public static class Recorder extends AbstractEventListener {
		final List<String> handled = new ArrayList<String>();
		Event parentEvent;

		/**
		 * The categories match the definitions' short names, and the handler methods are named
		 * after them, as in handlePEvent for P.
		 */
		public String[] getCategories() {
			return new String[] { "P", "C" };
		}

		public void handlePEvent(Event e) {
			handled.add("P:" + e.getName() + e.get("id"));
			parentEvent = e;
		}

		public void handleCEvent(Event e) {
			handled.add("C:" + e.getName() + e.get("id"));
		}
	}

	private final AbstractEventSupplier supplier = new AbstractEventSupplier() {
	};

	@Test
	public void raisedEventReachesListenersOfItsAndItsParentsCategory() {
		Recorder recorder = new Recorder();
		supplier.addEventListener(recorder);
		Event child = CHILD.createEvent();
		child.put("id", 7);
		child.put("note", "n");
		child.put("extra", "only the child's");
		supplier.raiseEvent(child);
		// The child category is handled before the parent's.
		assertEquals("[C:Child7, P:Parent7]", recorder.handled.toString());
		// the parent category gets a super event with only the parent's fields
		assertEquals("Parent{id=7, note=n}", recorder.parentEvent.toString());
		recorder.parentEvent.checkSignatureCompliance();

		supplier.removeEventListener(recorder);
		supplier.raiseEvent(child);
		// After removal, the same raise adds nothing, so the count stays at the two entries from
		// the first raise.
		assertEquals(2, recorder.handled.size());
	}

	@Test
	public void eventsBreakingTheirSignatureAreRefused() {
		Recorder recorder = new Recorder();
		supplier.addEventListener(recorder);
		Event missing = CHILD.createEvent();
		missing.put("extra", "x");
		Event unknown = PARENT.createEvent();
		unknown.put("id", 1);
		unknown.put("extra", "not a parent field");
		for (Event e : new Event[] { missing, unknown }) {
			try {
				supplier.raiseEvent(e);
				fail("accepted " + e);
			} catch (SignatureViolationException expected) {
				// The message must name the offending field: the missing id or the unknown extra.
				assertTrue(expected.getMessage(), expected.getMessage().contains(e == missing ? "id" : "extra"));
			}
		}
		// A refused event reaches no handler at all.
		assertTrue(recorder.handled.isEmpty());
	}

	@Test
	public void deserializedEventIsStillAnInstanceOfItsDefinitions() throws Exception {
		Event child = CHILD.createEvent();
		child.put("id", 3);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(child);
		// Round trip through an in-memory object stream.
		Event copy = (Event) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(child, copy);
		assertTrue(copy.isInstanceOf(CHILD));
		assertTrue(copy.isInstanceOf(PARENT));
	}
}
