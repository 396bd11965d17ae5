/*
 * Writes events to a UTF-8 text file as JSON, one object per line of the form {"Event": {...}},
 * which is the line-per-record layout JsonStreamDeserializer reads back. initialize must run
 * before writeEvent, flush or close. writeEvent hands the event to objectToJson, which recurses
 * through Event content and nested Maps to build the JSON tree. Write errors are logged, not
 * thrown.
 */
package de.dfki.eyetracker.io.impl;

import de.dfki.eyetracker.io.StreamSerializer;
import de.dfki.util.event.Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONString;

public class JsonStreamSerializer implements StreamSerializer
{
	public static final java.util.logging.Logger log =
		java.util.logging.Logger.getLogger(JsonStreamSerializer.class.getName());
	
	/**
	 * Holds the target file until initialize opens it.
	 */
	protected File outputFile = null;
	/**
	 * Stays null until initialize runs, so writeEvent, flush and close all depend on that call
	 * having succeeded.
	 */
	protected OutputStreamWriter osw = null;
	
	public JsonStreamSerializer(File outputFile)
	{
		this.outputFile = outputFile;
	}

	@Override
	public void initialize() throws IOException
	{
		try
		{
			osw = new OutputStreamWriter(new FileOutputStream(outputFile), Charset.forName("UTF-8"));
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
		JSONObject json = new JSONObject();
		try
		{
			json.put("Event", objectToJson(e));
			// The writer buffers output, so the text may not reach the file until flush or close.
			osw.write(json.toString());
			// The newline ends the record, so a line-based reader sees exactly one event per line.
			osw.write('\n');
		}
		catch (JSONException e1)
		{
			log.log(Level.SEVERE, "Error during serialization of tracking event", e1);
		}
		catch (IOException e1)
		{
			log.log(Level.SEVERE, "Error during serialization of tracking event", e1);
		}
	}

	/**
	 * Called to recursively translate an object to JSON.
	 * 
	 * @param obj
	 * 		the object to translate
	 * @return
	 * 		a JSON representation of the object
	 */
	protected Object objectToJson(Object obj)
	{
		JSONObject ret = new JSONObject();
		if (obj instanceof Event)
		{
			Event e = (Event)obj;
			try
			{
				ret.put("Category", e.getCategory());
				ret.put("Name", e.getName());
				
				JSONObject content = new JSONObject();
				Collection<String> ids = e.ids();
				for(String id : ids)
				{
					try
					{
						// If one content entry fails to convert, it is logged and dropped, and the
						// remaining entries are still written.
						content.put(id, objectToJson(e.getAsObject(id)));
					}
					catch (JSONException e1)
					{
						log.log(Level.WARNING, e1.getMessage(), e1);
					}
				}
				ret.put("Content", content);
			}
			catch (JSONException e1)
			{
				log.log(Level.WARNING, e1.getMessage(), e1);
			}
		}
		else if (obj instanceof Map)
		{
			Map m = (Map)obj;
			Iterator iter = m.keySet().iterator();
			while(iter.hasNext())
			{
				// The cast assumes every Map key is a String; any other key type throws
				// ClassCastException here.
				String key = (String)iter.next();
				try
				{
					ret.put(key, objectToJson(m.get(key)));
				}
				catch (JSONException e)
				{
					log.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		else if (obj instanceof Double && Double.isFinite((Double)obj))
		{
			// keep the ".0" of a whole number that org.json drops, so it reads back as a Double
			final String number = obj.toString();
			// For example, Double 3.0 becomes the raw text 3.0 in the output rather than 3.
			return new JSONString()
			{
				@Override
				public String toJSONString()
				{
					return number;
				}
			};
		}
		else
		{
			// Other values are returned unchanged and left for JSONObject.put to encode, including
			// NaN and infinite Doubles, which fail the finite check above.
			return obj;
		}
		return ret;
	}

	@Override
	public void finalize()
	{
		log.fine("finalizing ...");
		
		try
		{
			// Closes the writer when the serializer is garbage-collected, as well as through
			// close.
			osw.close();
		}
		catch (IOException e)
		{
			log.log(Level.SEVERE, "Error during finalization", e);
		}
		log.fine("finalized");
	}

	@Override
	public void close() throws IOException
	{
		log.fine("closing ...");
		osw.close();
	}

	@Override
	public void flush() throws IOException
	{
		log.fine("flushing ...");
		osw.flush();
	}

}
