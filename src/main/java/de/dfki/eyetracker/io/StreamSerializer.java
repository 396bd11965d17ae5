package de.dfki.eyetracker.io;

import de.dfki.util.event.Event;

import java.io.IOException;

/**
 * 	Interface defining the protocol to write and serialize events one-by-one.
 */
public interface StreamSerializer
{
	/**
	 * 	Initializes the serializer, reserving any required resources
	 * and allocating all resources needed.
	 * 
	 * @throws IOException
	 * 		when an error occurs during initialization
	 */
	public void initialize() throws IOException;

	/**
	 * 	Writes one event to the output stream
	 * 
	 * @param e
	 * 		the event to write
	 */
	public void writeEvent(Event e);

	/**
	 * 	Closes the output stream, finalizing any serialization efforts.
	 * The serializer cannot be used after closing it.
	 * 
	 * @throws IOException
	 * 		when an error occurs during closing
	 */
	public void close() throws IOException;

	/**
	 * 	Flushes any buffers or other output streams to the stream.
	 * 
	 * @throws IOException
	 * 		when an error occurs during flushing
	 */
	public void flush() throws IOException;
}
