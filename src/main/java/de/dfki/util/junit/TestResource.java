package de.dfki.util.junit;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Allows to access resources located in /test and its respective subdirectories.
 */
public class TestResource {

	static final String TEST_DIRECTORY = "test";

	public URL getResourceURL() {
		return this.getClass().getResource(".");
	}

	public URL getAsURL(String resource) {

		String testPath = getResourceURL().toString();
		// replace classes with test directory name
		int classesIndex = testPath.indexOf("classes");
		// Only the first "classes" is swapped, and 7 is its length, so
		// ".../target/classes/de/dfki/" becomes ".../target/test/de/dfki/".
		if (classesIndex != -1)
			testPath = testPath.substring(0, classesIndex) + TEST_DIRECTORY + testPath.substring(classesIndex + 7);

		// append resource
		testPath += resource;

		// create URL object
		URL url = null;
		// On a malformed URL the stack trace is printed and null is returned.
		try {
			url = new URL(testPath);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return url;
	}
	
	public String get(String resource) {
		
		URL url = getAsURL(resource);
		String path = url.getPath();

		return path;
	}
}
