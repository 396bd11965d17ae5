/*
 * Writes each event to a file with Java object serialization, producing input for
 * ObjectStreamDeserializer. initialize must run before writeEvent, flush or close.
 */
package de.dfki.eyetracker.io.impl;

import de.dfki.eyetracker.io.StreamSerializer;
import de.dfki.util.event.Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.logging.Level;

public class ObjectStreamSerializer implements StreamSerializer
{
	public static final java.util.logging.Logger log =
		java.util.logging.Logger.getLogger(ObjectStreamSerializer.class.getName());
	
	private ObjectOutputStream oos = null;
	private File outputFile = null;
	
	public ObjectStreamSerializer(File outputFile)
	{
		this.outputFile = outputFile;
	}

	@Override
	public void initialize() throws IOException
	{
		try
		{
			// The ObjectOutputStream constructor writes the stream header immediately.
			this.oos = new ObjectOutputStream(new FileOutputStream(outputFile));
		}
		catch (IOException e)
		{
			log.log(Level.SEVERE, "Error during initialization of the serializer", e);
			throw e;
		}
	}

	@Override
	public void writeEvent(Event e)
	{
		try
		{
			// The event must be serializable. Any IOException, including NotSerializableException,
			// is only logged, so the caller never learns that the event was dropped.
			this.oos.writeObject(e);
		}
		catch (IOException e1)
		{
			log.log(Level.SEVERE, "Error during serialization of tracking event", e1);
		}
	}

	public void close() throws IOException
	{
		this.oos.close();
	}

	public void flush() throws IOException
	{
		this.oos.flush();
	}

}
