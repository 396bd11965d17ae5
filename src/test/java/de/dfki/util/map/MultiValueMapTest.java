/*
 * Exercises MultiValueMap with its default constructor, which stores each key's values in a set.
 * Three JUnit 3 tests run in fixed order on one shared static map. The first creates the map, the
 * second fills and inspects it, and the third queries the state the second left.
 */
package de.dfki.util.map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class MultiValueMapTest extends TestCase {
    private static MultiValueMap m_multimap1 = null;

    /**
     * Create a new MultiValueMapTest object.
     */
    public MultiValueMapTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.run(MultiValueMapTest.class);
    }

    /**
     * Runs the tests in the order written: they build on each other's state.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite(MultiValueMapTest.class.getName());
        // The names are added one by one so testSomeContains runs after testPutSome has filled the
        // map.
        for (String name : new String[] { "testCreateTheMap", "testPutSome", "testSomeContains" }) {
            suite.addTest(new MultiValueMapTest(name));
        }
        return suite;
    }

    public void testCreateTheMap() {
        System.out.println("testCreateTheMap");
        m_multimap1 = new MultiValueMap();
        assertTrue(m_multimap1.isEmpty());
    }

    public void testPutSome() {
        System.out.println("testPutSome");
        m_multimap1.put("a", "1");
        m_multimap1.put("b", "2");
        // Repeating a -> 1 adds nothing, because the default map keeps values unique; a ends up
        // with {1, 3} and b with {2, 3}.
        m_multimap1.put("a", "1");
        m_multimap1.put("a", "3");
        m_multimap1.put("b", "3");

        System.out.println("\tm_multimap1=" + m_multimap1);

        assertTrue(!m_multimap1.isEmpty());
        assertTrue(m_multimap1.keySet().size() == 2);
        assertTrue(m_multimap1.keySet().contains("a"));
        assertTrue(m_multimap1.keySet().contains("b"));
        assertTrue(!m_multimap1.keySet().contains("c"));

        // A size of 2 for a shows the duplicate 1 was dropped; a map built with false keeps values
        // in a list and would report 3.
        assertTrue(m_multimap1.getValues("a").size() == 2);
        assertTrue(m_multimap1.getValues("a").contains("1"));
        assertTrue(!m_multimap1.getValues("a").contains("2"));
        assertTrue(m_multimap1.getValues("a").contains("3"));

        assertTrue(m_multimap1.getValues("b").size() == 2);
        assertTrue(!m_multimap1.getValues("b").contains("1"));
        assertTrue(m_multimap1.getValues("b").contains("2"));
        assertTrue(m_multimap1.getValues("b").contains("3"));
    }

    public void testSomeContains() {
        System.out.println("testSomeContains");
        assertTrue(m_multimap1.containsKey("a"));
        assertTrue(m_multimap1.containsKey("b"));
        assertTrue(!m_multimap1.containsKey("c"));

        // containsValue answers per key: 3 is found under both a and b, while 2 appears only under
        // b.
        assertTrue(m_multimap1.containsValue("a", "1"));
        assertTrue(!m_multimap1.containsValue("a", "2"));
        assertTrue(m_multimap1.containsValue("a", "3"));

        assertTrue(!m_multimap1.containsValue("b", "1"));
        assertTrue(m_multimap1.containsValue("b", "2"));
        assertTrue(m_multimap1.containsValue("b", "3"));
    }
}
