/*
 * Exercises BijectiveMap with a JUnit 3 suite whose tests run in a fixed order and share two
 * static maps, so each test starts from the state the previous one left. testCreateMap1 creates
 * the first map and the put tests fill and rewrite it. The later tests compare it with a second
 * map built to hold the same pairs.
 */
package de.dfki.util.map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BijectiveMapTest extends TestCase {
    private static BijectiveMap m_bmap1;

    private static BijectiveMap m_bmap2;

    /**
     * Create a new BijectiveMapTest object.
     */
    public BijectiveMapTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.run(BijectiveMapTest.class);
    }

    /**
     * Runs the tests in the order written: they build on each other's state.
     */
    public static Test suite() {
        // The names are added one by one so the tests run in this order; testSimplePut run alone
        // would meet a null m_bmap1.
        TestSuite suite = new TestSuite(BijectiveMapTest.class.getName());
        for (String name : new String[] { "testCreateMap1", "testSimplePut", "testReplacingPut", "testKeysAndValuesOfMap1", "testHashCodeAndEquals", "testRemoveKeyAndValue" }) {
            suite.addTest(new BijectiveMapTest(name));
        }
        return suite;
    }

    /**
     * Size, key set and value set must agree, so both directions of the map hold the same number
     * of pairs.
     */
    private void testSize(BijectiveMap bmap, int size) {
        assertTrue(bmap.size() == size);
        assertTrue(bmap.keys().size() == size);
        assertTrue(bmap.values().size() == size);
    }

    /**
     * If either lookup finds nothing, getValue or getKey returns null and the equals call throws
     * NullPointerException instead of failing the assertion.
     */
    public void testMapping(BijectiveMap bmap, Object key, Object value) {
        assertTrue(bmap.keys().contains(key));
        assertTrue(bmap.values().contains(value));
        assertTrue(bmap.getValue(key).equals(value));
        assertTrue(bmap.getKey(value).equals(key));
    }

    public void testCreateMap1() {
        System.out.println("testCreateMap1");
        m_bmap1 = new BijectiveMap();
        testSize(m_bmap1, 0);
    }

    public void testSimplePut() {
        System.out.println("testSimplePut");

        System.out.println("\ta <-> 1");
        m_bmap1.put("a", "1");
        testSize(m_bmap1, 1);
        testMapping(m_bmap1, "a", "1");

        System.out.println("\tb <-> 2");
        m_bmap1.put("b", "2");
        testSize(m_bmap1, 2);
        testMapping(m_bmap1, "b", "2");
    }

    public void testReplacingPut() {
        System.out.println("testReplacingPut");

        System.out.println("\ta <-> 3\t(replacing value for a)");
        // Giving a the value 3 drops the old pair a <-> 1 from both inner maps, so the size stays
        // 2 with a <-> 3 and b <-> 2.
        m_bmap1.put("a", "3");
        testSize(m_bmap1, 2);
        testMapping(m_bmap1, "a", "3");

        System.out.println("\tc <-> 2\t(replacing key for 2)");
        // Giving c the value 2 takes 2 away from b, leaving a <-> 3 and c <-> 2, which
        // testKeysAndValuesOfMap1 relies on.
        m_bmap1.put("c", "2");
        testSize(m_bmap1, 2);
        testMapping(m_bmap1, "c", "2");
    }

    public void testKeysAndValuesOfMap1() {
        System.out.println("testKeysAndValuesOfMap1");
        assertTrue(m_bmap1.keys().contains("a"));
        assertTrue(!m_bmap1.keys().contains("b"));
        assertTrue(m_bmap1.keys().contains("c"));

        assertTrue(!m_bmap1.values().contains("1"));
        assertTrue(m_bmap1.values().contains("2"));
        assertTrue(m_bmap1.values().contains("3"));
    }

    public void testHashCodeAndEquals() {
        System.out.println("testHashCodeAndEquals");
        // Holds the same two pairs as m_bmap1; equals compares both inner maps, so how each map
        // reached its pairs does not matter.
        m_bmap2 = new BijectiveMap();
        m_bmap2.put("a", "3");
        m_bmap2.put("c", "2");

        assertTrue(m_bmap1.hashCode() == m_bmap1.hashCode());
        assertTrue(m_bmap2.hashCode() == m_bmap2.hashCode());
        assertTrue(m_bmap1.hashCode() != m_bmap2.hashCode());
        assertTrue(m_bmap1.equals(m_bmap2));

        m_bmap2.put("d", "4");
        assertTrue(!m_bmap1.equals(m_bmap2));
    }

    public void testRemoveKeyAndValue() {
        System.out.println("testRemoveKeyAndValue");
        m_bmap2.removeKey("d");
        assertTrue(m_bmap1.equals(m_bmap2));

        // Removing value 2 also removes its key c; putting c <-> 2 back restores equality.
        m_bmap2.removeValue("2");
        assertTrue(!m_bmap1.equals(m_bmap2));
        m_bmap2.put("c", "2");
        assertTrue(m_bmap1.equals(m_bmap2));
    }
}
