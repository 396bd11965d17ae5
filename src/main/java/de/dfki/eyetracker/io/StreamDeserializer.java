package de.dfki.eyetracker.io;

import de.dfki.eyetracker.io.impl.UnexpectedObjectException;
import de.dfki.util.event.Event;

import java.io.EOFException;
import java.io.IOException;

/**
 * Interface defining the protocol for reading and deserializing events
 * one-by-one.  
 */
public interface StreamDeserializer
{
	/**
	 * 	Initializes the deserializer, reserving everything that is needed.
	 * 
	 * @throws IOException
	 * 		when the initialization fails
	 */
	public void initialize() throws IOException;
	
	/**
	 * 	Reads one event from the input stream.
	 * 
	 * @return
	 * 		the deserialized event
	 * @throws EOFException
	 * 		when the end of the file has been reached
	 * @throws UnexpectedObjectException
	 * 		when the read object did not represent an event
	 */
	public Event readEvent() throws EOFException, UnexpectedObjectException;

	/**
	 * 	Closes the input stream. The deserializer cannot be used after
	 * closing it.
	 * 
	 * @throws IOException
	 * 		when an error occurs during closing
	 */
	public void close() throws IOException;
}
