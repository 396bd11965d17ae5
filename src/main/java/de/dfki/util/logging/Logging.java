/*
 * Turns text written to a PrintStream into java.util.logging records, and attaches or detaches a
 * LoggingConsoleHandler on the root logger. The nested OutputStream decodes written bytes with its
 * encoding and collects them in a line buffer. Each finished line becomes one record at a fixed
 * level. The getLoggingStream factories wrap that stream in an auto-flushing PrintStream, so every
 * println ends up as one log record. The console methods look for an existing handler on
 * BASE_LOGGER by its type before adding or removing one.
 */
package de.dfki.util.logging;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import de.dfki.util.logging.jlist.LoggingConsoleHandler;

public class Logging {

    public static final String LOGGING_CONFIG_CLASS_PROPERTY = "java.util.logging.config.class";
    public static final String DEFAULT_LOGGING_STREAM_ENCODING = "UTF-8";

    /**
     * The logger named by the empty string is the root logger, so handlers added here see records
     * from every logger that passes records to its parents.
     */
    public static final java.util.logging.Logger BASE_LOGGER =
	java.util.logging.Logger.getLogger("");


    /**
     * Collects text in mLineBuffer and sends each completed line to mLogger.logp at mLevel, with
     * an empty source class and "streamlog" as the method name.
     */
    private static class OutputStream extends java.io.OutputStream {
    
	private StringBuffer mLineBuffer = new StringBuffer();
	private Logger mLogger;
	private Level mLevel;
	private String mEncoding;

        public OutputStream(Logger logger, Level level) throws UnsupportedEncodingException {
	    this(logger, level, Charset.defaultCharset().name());
	}

	public OutputStream(Logger logger, Level level, String encoding)
	    throws UnsupportedEncodingException
	{
	    mLogger = logger;
	    mLevel = level;
	    mEncoding = encoding;
	    // test encoding only
	    new String(new byte[]{}, 0, 0, encoding);
	}

	public String getEncoding() {
	    return mEncoding;
	}

	public void flush() throws IOException {
	    printBuffer();
	}

	public void write(byte[] b, int off, int len)
	    throws IOException
	{
	    if (len <= 0) return;
	    String msg = new String(b, off, len, getEncoding());
	    // Only one trailing '\n' and then one '\r' are removed, so "abc\r\n" logs "abc" at once.
	    // "abc\n" leaves "abc" in the buffer until the next flush, which an auto-flushing
	    // PrintStream triggers on println.
	    if (msg.length() >= 1 && msg.charAt(msg.length()-1) == '\n') { // chop linefeed
		msg = msg.substring(0, msg.length()-1);
	    }
	    if (msg.length() >= 1 && msg.charAt(msg.length()-1) == '\r') { // chop carriage return
		msg = msg.substring(0, msg.length()-1);
		mLineBuffer.append(msg);
		printBuffer();
	    } else {
		mLineBuffer.append(msg);
	    }
	}

	/**
	 * The byte is cast straight to a char instead of being decoded through mEncoding. '\r' is
	 * dropped, while '\n' is kept in the buffer and logs the line.
	 */
	public void write(int i) throws IOException {
	    if (i != '\r') {
		mLineBuffer.append((char) i);
	    }
	    if (i == '\n') {
		printBuffer();
	    }
	}
	
	private void printBuffer() throws IOException {
	    String msg = mLineBuffer.toString();
	    // A flush with nothing pending creates no record, so an empty line from println is not
	    // logged.
	    if ("".equals(msg)) return;
	    mLogger.logp(mLevel, "", "streamlog",  msg);
	    // The buffer is replaced only after logging, so if logp throws, the text stays for the
	    // next attempt.
	    mLineBuffer = new StringBuffer();
	}

    }


    /**
     * The check keeps repeated calls from attaching a second console handler, which would show
     * every record twice.
     */
    public static void enableLoggingConsole() {
	if (loggingConsoleHandlerIsSet()) return;
	BASE_LOGGER.addHandler(LoggingConsoleHandler.getInstance());
    }


    public static boolean loggingConsoleHandlerIsSet() {
	Handler[] handlers = BASE_LOGGER.getHandlers();
	for (int i=0; i<handlers.length; ++i) {
	    Handler handler = handlers[i];
	    if (handler instanceof LoggingConsoleHandler) 
		return true;
	}
	return false;
    }


    /**
     * getHandlers returns an array, so removing handlers while looping over it does not disturb
     * the loop.
     */
    public static void deactivateLoggingConsole() {
	Handler[] handlers = BASE_LOGGER.getHandlers();
	for (int i=0; i<handlers.length; ++i) {
	    Handler handler = handlers[i];
	    if (handler instanceof LoggingConsoleHandler) 
		BASE_LOGGER.removeHandler(handler);
	}
	// completely deactivate the console
	LoggingConsoleHandler.deactivate();
    }


    public static void installLogRecordListener(String host, int port) {
	throw new UnsupportedOperationException();
    }


    /**
     * Returns null after printing to System.err if the encoding is rejected. Java platforms are
     * required to support UTF-8.
     */
    public static PrintStream getLoggingStream(Logger log, Level level)  {
	PrintStream ps = null;
	try {
	    OutputStream os = new OutputStream(log, level, DEFAULT_LOGGING_STREAM_ENCODING);
	    // Auto-flush makes println call flush, and flush calls printBuffer.
	    ps = new PrintStream(os, true, DEFAULT_LOGGING_STREAM_ENCODING);
	} catch (UnsupportedEncodingException e) {
	    System.err.println("Logging.getLoggingStream: "+e);
	}
	return ps;
    }
    

    public static PrintStream getLoggingStream(Logger log, Level level, String encoding)
	throws UnsupportedEncodingException 
    {
	// Only this overload replaces a null encoding with UTF-8.
	if (encoding == null)
	    encoding = DEFAULT_LOGGING_STREAM_ENCODING;
	OutputStream os = new OutputStream(log, level, encoding);
	PrintStream ps = new PrintStream(os, true, encoding);
	return ps;
    }


    public static OutputStream getLoggingOutputStream(Logger log, Level level, String encoding)
	throws UnsupportedEncodingException 
    {
	return new OutputStream(log, level, encoding);
    }

}
