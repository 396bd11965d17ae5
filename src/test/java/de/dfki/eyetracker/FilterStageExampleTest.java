/*
 * Runs the example's predefined chain with standard output and standard error captured, then
 * checks that 100 values were printed and every value on standard error lies within 50 to 100.
 */
package de.dfki.eyetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * {@link FilterStageExample} builds its predefined chain from the resources
 * and passes on only the values in the interval.
 */
public class FilterStageExampleTest {

	private static String[] numbers(ByteArrayOutputStream bytes) {
		// Blanks lines not starting with a minus sign or digit, trims, splits on whitespace;
		// "x\n5\n7" gives ["5", "7"], while no numbers give one empty string.
		return bytes.toString().replaceAll("(?m)^[^-0-9].*$", "").trim().split("\\s+");
	}

	@Test
	public void predefinedChainWithGlobalsPrintsOnlyValuesInTheInterval() throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream allValues = new ByteArrayOutputStream();
		ByteArrayOutputStream passed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(allValues, true));
		System.setErr(new PrintStream(passed, true));
		try {
			FilterStageExample.main(new String[] { FilterStageExample.RUN_WITH_PREDEFINED_GLOBAL });
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals(100, numbers(allValues).length);
		String[] inInterval = numbers(passed);
		// Fails on the single empty string that numbers returns when nothing passed the filter.
		assertFalse(inInterval[0].isEmpty());
		for (String value : inInterval) {
			int v = Integer.parseInt(value);
			assertTrue(value, 50 <= v && v <= 100);
		}
	}
}
