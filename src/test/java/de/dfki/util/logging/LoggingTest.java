/*
 * Tests the Swing logging console and the logging print streams of Logging. The console test
 * enables the console, logs through two named loggers and the anonymous logger, then polls the tab
 * list until the expected text appears, because records reach the text panes on the Swing thread.
 * findTabList and tab find the list and its tabs by walking the frame's components and the list
 * model. The stream test gathers published records with its own handler and checks that each
 * printed line becomes one record at the stream's level.
 */
package de.dfki.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.dfki.util.logging.jlist.LoggingConsole;
import de.dfki.util.logging.jlist.LoggingConsoleHandler;
import de.dfki.util.logging.jlist.LoggingTabList;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The logging console window and the logging streams of {@link Logging}.
 */
public class LoggingTest {

	/**
	 * Depth-first search that returns the first LoggingTabList in the component tree, or null if
	 * there is none.
	 */
	private static LoggingTabList findTabList(Component c) {
		if (c instanceof LoggingTabList) return (LoggingTabList) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				LoggingTabList found = findTabList(child);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Linear scan of the list model by tab name; it returns null while no such tab exists yet,
	 * which the polling loop relies on.
	 */
	private static LoggingConsoleHandler.TabContainer.Tab tab(LoggingTabList list, String name) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			LoggingConsoleHandler.TabContainer.Tab tab = (LoggingConsoleHandler.TabContainer.Tab) list.getModel().getElementAt(i);
			if (tab.getName().equals(name)) return tab;
		}
		return null;
	}

	@Test(timeout = 30000)
	public void consoleShowsOneTabPerLoggerAndMarksWarnings() throws Exception {
		Logging.enableLoggingConsole();
		assertTrue(Logging.loggingConsoleHandlerIsSet());
		JFrame frame = LoggingConsoleHandler.getLoggingConsole();
		LoggingTabList list = findTabList(frame.getContentPane());
		Logger.getLogger("console.test.first").info("first info");
		Logger.getLogger("console.test.second").warning("second warning");
		Logger.getAnonymousLogger().info("anonymous info");

		LoggingConsoleHandler.TabContainer.Tab first = null, second = null, root = null;
		// Loop until both awaited texts are present; the 30-second test timeout ends the test if
		// they never arrive.
		while (second == null || !second.getTextPane().getText().contains("second warning")
				|| root == null || !root.getTextPane().getText().contains("anonymous info")) {
			Thread.sleep(50);
			// The empty invokeAndWait lets pending Swing events run before the model is read
			// again.
			SwingUtilities.invokeAndWait(() -> { });
			first = tab(list, "console.test.first");
			second = tab(list, "console.test.second");
			root = tab(list, "");
		}
		assertTrue(first.getTextPane().getText().contains("[INFO]"));
		assertTrue(first.getTextPane().getText().contains("first info"));
		assertSame(LoggingConsole.WARNING_ICON, second.getIcon());
		// The tab that got the warning is expected to be the one selected.
		assertSame(second, list.getSelectedValue());
		assertTrue(frame.isShowing());

		Logging.deactivateLoggingConsole();
		// Let pending Swing events run before checking that the frame is no longer displayable.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(Logging.loggingConsoleHandlerIsSet());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void eachLinePrintedToALoggingStreamIsOneRecord() {
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Logger log = Logger.getLogger("stream.test");
		// With parent handlers off, the records reach only the collecting handler below, not the
		// root logger's handlers.
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) { records.add(record); }
			public void flush() { }
			public void close() { }
		});
		PrintStream ps = Logging.getLoggingStream(log, Level.WARNING);
		ps.println("line one \u00e4\u20ac");
		ps.println("line two");
		// Two println calls must give exactly two records, without line separators and with the
		// non-ASCII characters intact.
		assertEquals(2, records.size());
		assertEquals("line one \u00e4\u20ac", records.get(0).getMessage());
		assertEquals("line two", records.get(1).getMessage());
		assertSame(Level.WARNING, records.get(1).getLevel());
	}
}
