/*
 * Checked exception for eye tracker failures; all four constructors pass any message and cause
 * unchanged to Exception.
 */
package de.dfki.eyetracker;

public class EyetrackerException extends Exception
{

    public EyetrackerException()
    {
    }

    public EyetrackerException(String message)
    {
		super(message);
    }

    public EyetrackerException(Throwable cause)
    {
		super(cause);
    }

    public EyetrackerException(String message, Throwable cause)
    {
		super(message, cause);
    }

}
