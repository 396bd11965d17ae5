/*
 * Formats a record as "[LEVEL] Class.method(): message", followed by " >> " and the stack trace
 * when the record carries a throwable.
 */
package de.dfki.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * LogFormater der die vorgesehenen Ausgaben formatiert
 */

public class LoggingConsoleFormatter extends Formatter {

    /**
     * So sollen die ausgaben aussehen.
     */
    public String format(LogRecord record) {
	StringBuffer sb = new StringBuffer();
	String message = formatMessage(record);
	sb.append("[" + record.getLevel().getLocalizedName() + "] ");
	String sourceClassName = record.getSourceClassName();
	String sourceMethodName = record.getSourceMethodName();
	// The class name is left out when it equals the logger name. For example, logger "a.B", source
	// class "a.B", method "run", level INFO and message "hi" give "[INFO] run(): hi".
	if (sourceClassName != null && !sourceClassName.equals(record.getLoggerName())) {
	    sb.append(record.getSourceClassName());
	    if (sourceMethodName != null)
		sb.append(".");
	}
	if (sourceMethodName != null)
	    sb.append(sourceMethodName+"()");
	sb.append(": "+message);
	if (record.getThrown() != null) {
	    try {
	    	StringWriter sw = new StringWriter();
		    PrintWriter pw = new PrintWriter(sw);
		    record.getThrown().printStackTrace(pw);
		    pw.close();
		    sb.append(" >> "+sw.toString());
	    } catch (Exception ex) {
	    }
	}
	return sb.toString();
    }
}
