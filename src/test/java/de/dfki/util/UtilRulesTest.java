/*
 * Pins down rules of three utilities: EnumID equality and lookup by name or value, the Strings
 * replace and formatting helpers, and the URIs that RDFS builds in a namespace.
 */
package de.dfki.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.dfki.util.rdfs.RDFS;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The rules of {@link EnumID}, {@link Strings} and {@link RDFS}.
 */
public class UtilRulesTest {

	/**
	 * Concrete EnumID subclass so that the test can create instances.
	 */
	static class Color extends EnumID {
		Color(int value, String name) { super(value, name); }
	}

	@Test
	public void enumIDsAreEqualByValueAndFoundByNameOrValue() {
		EnumID[] colors = { new Color(1, "red"), new Color(2, "green") };
		// Equality goes by value only: value 1 under another name still equals red.
		assertEquals(colors[0], new Color(1, "rot"));
		assertNotEquals(colors[0], colors[1]);
		assertSame(colors[1], EnumID.parseEnumID("green", colors));
		assertSame(colors[0], EnumID.findEnumID(1, colors));
		// An unknown name yields null rather than an exception.
		assertNull(EnumID.parseEnumID("blue", colors));
	}

	@Test
	public void stringsReplaceAndJoin() {
		// replace changes only the first match and replaceAll every match, both taking the dot
		// literally rather than as a pattern.
		assertEquals("a-b.c", Strings.replace("a.b.c", ".", "-"));
		assertEquals("a-b-c", Strings.replaceAll("a.b.c", ".", "-"));
		assertEquals("[1, null]", Strings.from(new Object[] { 1, null }));
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("k", new String[] { "v" });
		// An array value is printed as its elements in brackets, and the next case shows that keys
		// need not be strings.
		assertEquals("<k=[v]>", Strings.from(map, "<", ">", "=", ";"));
		Map<Integer, Object> numbered = new LinkedHashMap<Integer, Object>();
		numbered.put(1, "one");
		assertEquals("<1=one>", Strings.from(numbered, "<", ">", "=", ";"));
		assertEquals("java.lang.String[][]", Strings.fromType(String[][].class));
	}

	@Test
	public void rdfsURIsAreBuiltInTheirNamespace() {
		// A null namespace gives the same object as the no-argument call.
		assertSame(RDFS.getURIs(), RDFS.getURIs(null));
		assertEquals(RDFS.NAMESPACE + "subClassOf", RDFS.getURIs().subClassOf());
		assertEquals("urn:x#Class", RDFS.getURIs("urn:x#")._class());
	}
}
