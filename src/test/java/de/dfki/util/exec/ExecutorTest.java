package de.dfki.util.exec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * {@link Executor} runs external commands and reports output and success.
 */
public class ExecutorTest {

	@Test
	public void reportsOutputAndSuccessOrFailure() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out, true);
		// Needs sh and false on the path. Output on stderr still counts as success. Stdout lines
		// are reported with "> " and stderr lines with "Error: ".
		assertTrue(new Executor(new String[] { "sh", "-c", "echo hello; echo oops >&2" }, null).execute(ps));
		assertTrue(out.toString(), out.toString().contains("> hello"));
		assertTrue(out.toString(), out.toString().contains("Error: oops"));

		out.reset();
		// false exits with a non-zero status, which is reported as unsuccessful.
		assertFalse(new Executor("false").execute(ps));
		assertTrue(out.toString(), out.toString().contains("execution not successful !"));

		// without a stream to report to, a program that cannot be started fails quietly
		assertFalse(new Executor(new String[] { "/nonexistent/program" }, null).execute(null));
	}
}
