/*
 * Runs java.util.logging loggers through LoggingConsoleHandler and through a logging PrintStream
 * so the output can be checked by eye; no assertion checks what was logged. setUp resets the
 * global LogManager and the handler before each test. Any exception fails the test through fail.
 * Some tests sleep for minutes to keep the process alive after logging.
 */
package de.dfki.util.logging;

import de.dfki.util.config.Config;
import de.dfki.util.config.XMLConfigReader;
import de.dfki.util.logging.jlist.LoggingConsoleHandler;

import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import junit.framework.TestCase;

public class LoggingConsoleHandlerTest extends TestCase {

    protected void setUp() throws Exception {
	super.setUp();
	// LogManager.reset removes the handlers from every logger and resets their levels. Together
	// with the handler reset, this stops handlers added in one test from carrying into the next.
	LogManager.getLogManager().reset();
	LoggingConsoleHandler.reset();
    }

    protected void tearDown() throws Exception {
	super.tearDown();
    }

    /**
     * Sends one message at each standard level, not in level order. The FINE message holds
     * non-ASCII characters so that encoding problems show up.
     */
    void issueLogMessages(Logger log) {
	log.fine("fine message \u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df\u00e2\u00e1\u00e0\u20ac\u00b0");
	log.finer("finer message");
	log.finest("finest message");
	log.info("info message");
	log.config("config message");
	log.severe("severe message");
	log.warning("warning message");
    }

    /**
     * The stream from getLoggingStream auto-flushes, so this println becomes a single INFO record.
     */
    void issueLogMessages(PrintStream ps) {
	ps.println("message with weird chars: \u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df\u00e2\u00e1\u00e0\u20ac\u00b0");
    }

    /**
     * JUnit 3 only runs methods whose names start with "test", so the leading underscore keeps
     * this one from running. Its sleep lasts 1000*60*15 ms, which is 15 minutes.
     */
    public void _test_LoadLogManagerProperties() {
	try {
	    LogManager.getLogManager().readConfiguration(new FileInputStream("cfg/logging.properties"));
	    Logger log = Logger.getLogger("my.test.logger");
	    log.setLevel(Level.ALL);
	    issueLogMessages(log);
	    
	    log = Logger.getLogger("another.test.logger");
	    log.setLevel(Level.ALL);
	    issueLogMessages(log);
		    
	    Thread.sleep(1000*60*15);
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    fail("unexpected exception: "+e);
	}
    }


    public void test_LoadConfigProperties() {
	try {
	    // The paths are relative to the working directory, so the test must start from the
	    // directory that contains cfg.
	    LogManager.getLogManager().readConfiguration(new FileInputStream("cfg/logging.properties"));
	    Logger log = Logger.getLogger("my.test.logger");
	    log.setLevel(Level.ALL);
	    issueLogMessages(log);

	    Config.cfg().addSettings(new XMLConfigReader("cfg/config.xml"));
	    Thread.sleep(5*1000);
	    // The same configuration is added twice, five seconds apart, before the second logger
	    // logs.
	    Config.cfg().addSettings(new XMLConfigReader("cfg/config.xml"));

	    log = Logger.getLogger("another.test.logger");
	    log.setLevel(Level.ALL);
	    issueLogMessages(log);
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    fail("unexpected exception: "+e);
	}
    }


    public void test_gatherLoggers() {

	try {
	    // The handler is attached directly to the root logger, without the duplicate check in
	    // Logging.enableLoggingConsole.
	    java.util.logging.Logger.getLogger("").addHandler(new LoggingConsoleHandler());

	    Logger logMyTestLogger = Logger.getLogger("my.test.logger");
	    logMyTestLogger.setLevel(Level.ALL);
	    issueLogMessages(logMyTestLogger);
	    
	    Logger logAnotherTestLogger = Logger.getLogger("another.test.logger");
	    logAnotherTestLogger.setLevel(Level.ALL);
	    issueLogMessages(logAnotherTestLogger);

	    Logger logMyNextLogger = Logger.getLogger("my.next.logger");
	    logMyNextLogger.setLevel(Level.ALL);
	    issueLogMessages(logMyNextLogger);

	    LoggingConsoleHandler.gatherLoggers("my");

	    // The same messages are sent again after gatherLoggers("my"), so the output before and
	    // after that call can be compared.
	    issueLogMessages(logMyTestLogger);
	    issueLogMessages(logAnotherTestLogger);
	    issueLogMessages(logMyNextLogger);

	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    fail("unexpected exception: "+e);
	}
	
    }
    
    
    public void test_usePrintStream() {
	try {
	    java.util.logging.Logger.getLogger("").addHandler(new LoggingConsoleHandler());
	    
	    Logger logMyTestLogger = Logger.getLogger("my.test.stream.logger");
	    logMyTestLogger.setLevel(Level.ALL);
	    
	    // This overload uses UTF-8 and would return null if the encoding were rejected.
	    PrintStream ps = Logging.getLoggingStream(logMyTestLogger, Level.INFO);
	    issueLogMessages(ps);
		    
	    // Because the name starts with "test_", JUnit runs this test, and it blocks for 15 minutes
	    // here.
	    Thread.sleep(1000*60*15);
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    fail("unexpected exception: "+e);
	}
    }


}
