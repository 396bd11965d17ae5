package de.dfki.eyetracker.io.impl;

/**
 * Is thrown during deserialization when the read object was not
 * recognized and deserialized properly.
 */
public class UnexpectedObjectException extends Exception
{
	/**
	 * Checked exception, so callers must catch or declare it. Every constructor just forwards to
	 * Exception.
	 */
	public UnexpectedObjectException()
	{
		super();
	}

	public UnexpectedObjectException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public UnexpectedObjectException(String message)
	{
		super(message);
	}

	public UnexpectedObjectException(Throwable cause)
	{
		super(cause);
	}
}
