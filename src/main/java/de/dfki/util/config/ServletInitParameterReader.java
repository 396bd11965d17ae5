package de.dfki.util.config;

import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletConfig;

/**
 * The <code>ServletInitParameterReader</code> allows to set the configuration
 * of the library using the servlet configuration. It effectively maps the
 * servlet initialization parameters to the configuration options. All
 * servlet initialization parameters are scanned and forwarded. To use
 * this Reader to configure the framework use
 * 
 * <pre>
 *  {@link Config#cfg()}.addDefaultSettings(new ServletInitParameterReader(getServletConfig()));
 * </pre>
 *
 * @version $Id$
 */
public class ServletInitParameterReader extends AbstractConfigReader {
	
	/** Config according to following parameters. */
	private ServletConfig mServletConfig;
	
	/**
	 * Creates a new <code>ServletInitParameterReader</code> based on a servlet configuration. 
	 * @param servletConfig the servlet configuration. May not be null.
	 */
	public ServletInitParameterReader(ServletConfig servletConfig) {
		// Fails at construction rather than on the first read of the settings.
		if (servletConfig == null) {
			throw new NullPointerException("no servlet config");
		}
		mServletConfig = servletConfig;
	}
	
	/** 
	 * Reads the servlet initialization parameters and
	 * returns these as a Map. Each value of this map is the String
	 * value of the respective parameter.
	 */
	public Map readPropertySettings()
		throws ConfigReader.Exception
	{
		// Sorted by parameter name, and values stay unsplit strings, unlike JavaPropertyReader.
		Map/*<String,String>*/ settings = new TreeMap();
		// The parameters are read again on every call, so each call reflects the current servlet
		// config.
		Enumeration e = mServletConfig.getInitParameterNames();
		while (e.hasMoreElements()) {
			String parameter = (String) e.nextElement();
			String value = mServletConfig.getInitParameter(parameter);
			settings.put(parameter, value);
		}
		return settings;
	}
	
}
