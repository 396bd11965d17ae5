/*
 * Reads events back from a file of Java-serialized objects, such as one written by
 * ObjectStreamSerializer. initialize opens the stream, and readEvent then returns one object per
 * call cast to Event. End of data reaches the caller as EOFException. Any other failure, including
 * an object that is not an Event, is logged and rethrown as UnexpectedObjectException.
 */
package de.dfki.eyetracker.io.impl;

import de.dfki.eyetracker.io.StreamDeserializer;
import de.dfki.util.event.Event;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.logging.Level;

public class ObjectStreamDeserializer implements StreamDeserializer
{
	public static final java.util.logging.Logger log =
		java.util.logging.Logger.getLogger(ObjectStreamDeserializer.class.getName());

	private ObjectInputStream ois = null;
	private File inputFile = null;
	
	public ObjectStreamDeserializer(File inputFile)
	{
		this.inputFile = inputFile;
	}

	@Override
	public void initialize() throws IOException
	{
		try
		{
			// The ObjectInputStream constructor reads the stream header at once, so an empty or
			// non-serialized file fails here, not in readEvent.
			ois = new ObjectInputStream(new FileInputStream(inputFile));
		}
		catch (IOException e)
		{
			log.log(Level.SEVERE, "Error during initialization of the deserializer", e);
			throw e;
		}
	}

	@Override
	public Event readEvent() throws EOFException, UnexpectedObjectException
	{
		try
		{
			log.finest("get next event from file");
			Object obj = ois.readObject();
			if (!(obj instanceof Event))
			{
				// This exception is thrown inside the try block, so the generic catch below logs
				// it and wraps its message in a new UnexpectedObjectException.
				throw new UnexpectedObjectException("read an unexpected object:\n" + obj.getClass().toString());
			}
			return (Event)obj;
		}
		catch (EOFException e)
		{
			throw e;
		}
		catch (OptionalDataException e)
		{
			// eof is true when primitive data ran out where an object was expected. It is turned
			// into EOFException so callers stop reading as they would at a normal end of file.
			if (e.eof)
			{
				log.fine("end of file reached, no more events");
				throw new EOFException();
			}
			
			log.log(Level.SEVERE, "Error during object deserialization", e);
			throw new UnexpectedObjectException(e.getMessage());
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, "Error during object deserialization", e);
			throw new UnexpectedObjectException(e.getMessage());
		}
	}

	@Override
	public void close() throws IOException
	{
		ois.close();
	}
}
