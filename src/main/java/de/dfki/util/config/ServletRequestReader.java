package de.dfki.util.config;

import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletRequest;

/**
 * A <code>ServletRequestReader</code> reads entries of an HTTP request to be used as (temporary) properties for a 'current
 * configuration'.
 * 
 * 
 */
public class ServletRequestReader extends AbstractConfigReader
{
    private ServletRequest mServletRequest;
    
    /**
     * Default constructor. Creates a reader which allows to read properties from the 
     * given servlet request entry.
     */
    public ServletRequestReader(ServletRequest request)
	{
		// Rejecting null here makes a missing request fail at construction rather than on the
		// first read.
		if (request == null) throw new NullPointerException("no servlet request");
		mServletRequest = request;
	}	
    

    public Map readPropertySettings() throws ConfigReader.Exception
    {
    	Map settings = new TreeMap();
    	
    	// put all servlet request parameters as (temporary) properties in our config delegate
		Enumeration e = mServletRequest.getParameterNames();
		while (e.hasMoreElements())
		{
		    String parameter = (String) e.nextElement();
		    // getParameter yields only the first value of a repeated parameter, so further values
		    // never reach the settings; the TreeMap keeps the names sorted.
		    settings.put(parameter, mServletRequest.getParameter(parameter));
		}
		
		return settings;
    }
}
