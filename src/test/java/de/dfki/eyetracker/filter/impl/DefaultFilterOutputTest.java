/*
 * Checks DefaultFilterOutput's listener set and its stage accessor. Adding an input twice must
 * keep a single entry, and removal must drop exactly that input. Once two inputs are registered
 * the test does not rely on the order of the returned array.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.filter.FilterInput;
import de.dfki.eyetracker.filter.FilterOutput;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.util.event.Event;

import java.util.prefs.Preferences;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class DefaultFilterOutputTest {

	static FilterStage stage = null;

	@BeforeClass
	public static void createFilterStage() {
		// The stage's handlers are empty; the tests only pass it to constructors and compare it by
		// identity.
		stage = new AbstractEventFilter() {

			@Override
			public void processTrackingEvent(Event e) {

			}

			@Override
			public void initialize(Preferences prefs) throws Exception {
			}
		};

	}

	@Test
	public void testAddRemoveGetTrackingListener() {
		// The output is built with a null stage; this test exercises only its listener set.
		FilterOutput output = new DefaultFilterOutput(null);

		// Two distinct inputs over the same stage, told apart only by identity.
		FilterInput input1 = new DefaultFilterInput(stage);
		FilterInput input2 = new DefaultFilterInput(stage);

		FilterInput[] inputs = output.getTrackingListeners();
		Assert.assertEquals("the filter output mustn't have any inputs listening after creation", 0, inputs.length);

		output.addTrackingListener(input1);
		inputs = output.getTrackingListeners();
		Assert.assertEquals("only one input has to be listening", 1, inputs.length);
		Assert.assertSame("wrong input listening", input1, inputs[0]);

		output.addTrackingListener(input2);
		inputs = output.getTrackingListeners();
		Assert.assertEquals("two inputs have to be listening", 2, inputs.length);
		// Either position is accepted, because the order of the listeners is not asserted.
		Assert.assertTrue("input1 not contained", inputs[0].equals(input1) || inputs[1].equals(input1));
		Assert.assertTrue("input2 not contained", inputs[0].equals(input2) || inputs[1].equals(input2));

		// Adding input1 a second time must leave the count at two, and the == checks confirm the
		// original objects are still the ones held.
		output.addTrackingListener(input1);
		inputs = output.getTrackingListeners();
		Assert.assertEquals("still two inputs have to be listening", 2, inputs.length);
		Assert.assertTrue("input1 not contained", inputs[0] == input1 || inputs[1] == input1);
		Assert.assertTrue("input2 not contained", inputs[0] == input2 || inputs[1] == input2);

		// Removing input2 must leave input1 as the only listener.
		output.removeTrackingListener(input2);
		inputs = output.getTrackingListeners();
		Assert.assertEquals("only one input has to be listening", 1, inputs.length);
		Assert.assertSame("wrong input listening", input1, inputs[0]);

		output.removeTrackingListener(input1);
		inputs = output.getTrackingListeners();
		// After both removals the array must have length 0 rather than be null.
		Assert.assertEquals("no filter should listen anymore", 0, inputs.length);

	}

	@Test
	public void testGetFilterStage() {
		FilterOutput output = new DefaultFilterOutput(stage);
		Assert.assertSame("returned FilterStage is not the same", stage, output.getFilterStage());
	}

}
