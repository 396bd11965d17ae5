package de.dfki.eyetracker.io.impl;

import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.io.StreamDeserializer;
import de.dfki.util.event.Event;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OptionalDataException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one event per line in the layout JsonStreamSerializer writes: an object under "Event" with
 * "Name" and "Content". Lines starting with '#' are skipped.
 */
public class JsonStreamDeserializer implements StreamDeserializer
{
	public static final java.util.logging.Logger log =
		java.util.logging.Logger.getLogger(JsonStreamDeserializer.class.getName());

	private BufferedReader br = null;
	private File inputFile = null;
	
	public JsonStreamDeserializer(File inputFile)
	{
		this.inputFile = inputFile;
	}

	@Override
	public void initialize() throws IOException
	{
		try
		{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), Charset.forName("UTF-8")));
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
			String line;
			// Only '#' lines are skipped. A blank line reaches the JSON parser and ends as
			// UnexpectedObjectException.
			do
			{
				line = br.readLine();
				
				// end of file?
				if (line == null)
				{
					throw new EOFException();
				}
				
				// skip commented lines
				if (line.startsWith("#"))
				{
					log.finer("line contains comment:\n" + line);
				}
			} while (line.startsWith("#"));
			
			JSONObject json = new JSONObject(line);
			JSONObject jsonEvent = json.getJSONObject("Event");
			
			// determine the type of event
			Event event;
			String name = jsonEvent.getString("Name"); 
			// Only the tracking and system event names are accepted; any other name is logged and
			// rejected.
			if (TrackingEvent.EVENT_TRACKING.getName().equals(name))
			{
				event = TrackingEvent.EVENT_TRACKING.createEvent();
			}
			else if (SystemEvent.EVENT_SYSTEM.getName().equals(name))
			{
				event = SystemEvent.EVENT_SYSTEM.createEvent();
			}
			else
			{
				if (name == null || name.isEmpty())
				{
					log.warning("unknown event:\n" + jsonEvent);
				}
				else
				{
					log.warning("unknown event type: '" + name + "'");
				}
				throw new UnexpectedObjectException("the deserialized object was none of the known event types");
			}
			
			// read the content
			JSONObject content = jsonEvent.getJSONObject("Content");
			Iterator<String> iter = content.keys();
			while(iter.hasNext())
			{
				String key = iter.next();
				Object elem = content.get(key);
				// A string value whose text parses as a JSON object comes back as a Map, not as
				// the original String.
				if (elem instanceof String)
				{
					event.put(key, jsonToObject((String)elem));
				}
				else if (elem instanceof JSONObject)
				{
					event.put(key, jsonToObject((JSONObject)elem));
				}
				else
				{
					// Numbers, booleans and arrays keep the type org.json gives them; a JSONArray
					// stays a JSONArray.
					event.put(key, elem);
				}
			}

			return event;
		}
		catch (EOFException e)
		{
			// This is rethrown untouched so that end of file is not logged as an error by the
			// general catch below.
			throw e;
		}
		catch (OptionalDataException e)
		{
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
			// A missing "Event", "Name" or "Content", or bad JSON, also ends here. The line is
			// already consumed, so the next call continues with the following line.
			log.log(Level.SEVERE, "Error during object deserialization", e);
			throw new UnexpectedObjectException(e.getMessage());
		}
	}

	@Override
	public void close() throws IOException
	{
		br.close();
	}

	/**
	 *	Called to translate a string to the corresponding Java representation,
	 * parsing it as a JSON object where possible.
	 * 
	 * @param text
	 * 		the text to translate
	 * @return
	 * 		a Map if the text is a JSON object, otherwise the text itself
	 */
	protected Object jsonToObject(String text)
	{
		try
		{
			// may throw JSONException
			JSONObject json = new JSONObject(text);
			
			// translate JSONObject to string or Map (recursively)
			return jsonToObject(json);
		}
		catch (JSONException e)
		{
			// not a JSON object, keep the plain string
			return text;
		}
	}

	/**
	 *	Called to recursively translate a JSON object to the corresponding Java 
	 * representation.
	 * 
	 * @param json
	 * 		the JSONObject to translate
	 * @return
	 * 		an object (derived from the JSON object)
	 */
	protected Object jsonToObject(JSONObject json)
	{
		Map<String,Object> map = new HashMap<String,Object>();
		// Nested objects are converted recursively. A key whose value cannot be read is logged and
		// left out of the map.
		Iterator iter = json.keys();
		while (iter.hasNext())
		{
			String key = (String)iter.next();
			try
			{
				Object elem = json.get(key);
				if (elem instanceof String)
				{
					map.put(key, jsonToObject((String)elem));
				}
				else if (elem instanceof JSONObject)
				{
					map.put(key, jsonToObject((JSONObject)elem));
				}
				else
				{
					map.put(key, elem);
				}
			}
			catch (JSONException e)
			{
				log.log(Level.WARNING, "Couldn't decode JSON element", e);
			}
		}
		return map;
	}
}
