/*
 * Exercises CounterMap through a JUnit 3 suite run in fixed order over three shared static maps,
 * so each test depends on the counts earlier tests left. m_cmap1 is grown step by step to a=2,
 * b=1, c=4, d=1. m_cmap2 is built to match it at one point, and testIntersect combines the two
 * into m_cmap3.
 */
package de.dfki.util.map;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class CounterMapTest extends TestCase {
    private static CounterMap m_cmap1 = null;

    private static CounterMap m_cmap2 = null;

    private static CounterMap m_cmap3 = null;

    /**
     * Create a new CounterMapTest object.
     */
    public CounterMapTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.run(CounterMapTest.class);
    }

    /**
     * Runs the tests in the order written: they build on each other's state.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite(CounterMapTest.class.getName());
        // The names are added one by one so each test sees the counts the test before it left.
        for (String name : new String[] { "testCreateTheMap", "testAddCountAndGetCount", "testHashCodeAndEquals", "testMinCountAndMaxCount", "testSortedKeySet", "testIntersect" }) {
            suite.addTest(new CounterMapTest(name));
        }
        return suite;
    }

    public void testCreateTheMap() {
        System.out.println("testCreateTheMap");
        m_cmap1 = new CounterMap();
        assertTrue(m_cmap1.isEmpty());
    }

    public void testAddCountAndGetCount() {
        System.out.println("testAddCountAndGetCount");
        m_cmap1.addCount("a");
        m_cmap1.addCount("b");
        m_cmap1.addCount("a");

        assertTrue(m_cmap1.getCount("a") == 2);
        assertTrue(m_cmap1.getCount("b") == 1);
        assertTrue(m_cmap1.getCount("c") == 0);
    }

    public void testHashCodeAndEquals() {
        System.out.println("testHashCodeAndEquals");
        m_cmap2 = new CounterMap();
        m_cmap2.addCount("a");
        m_cmap2.addCount("b");

        assertTrue(m_cmap1.hashCode() == m_cmap1.hashCode());
        assertTrue(m_cmap2.hashCode() == m_cmap2.hashCode());
        assertTrue(m_cmap1.hashCode() != m_cmap2.hashCode());
        // Here m_cmap1 has a=2, b=1 while m_cmap2 has a=1, b=1, so equals fails on the count of a;
        // one more addCount("a") makes them equal.
        assertTrue(!m_cmap1.equals(m_cmap2));

        m_cmap2.addCount("a");
        System.out.println("\tm_cmap1=" + m_cmap1 + "\n\tm_cmap2=" +
            m_cmap2);
        assertTrue(m_cmap1.equals(m_cmap2));
    }

    public void testMinCountAndMaxCount() {
        System.out.println("testMinCountAndMaxCount");
        m_cmap1.addCount("c");
        m_cmap1.addCount("c");
        m_cmap1.addCount("c");
        m_cmap1.addCount("c");
        m_cmap1.addCount("d");

        assertTrue(m_cmap1.getCount("a") == 2);
        assertTrue(m_cmap1.getCount("b") == 1);
        assertTrue(m_cmap1.getCount("c") == 4);
        assertTrue(m_cmap1.getCount("d") == 1);
        assertTrue(m_cmap1.getCount("e") == 0);

        // Minimum and maximum run over the stored counts only; e was never added and so is not
        // taken as 0.
        assertTrue(m_cmap1.minCount() == 1);
        assertTrue(m_cmap1.maxCount() == 4);
    }

    public void testSortedKeySet() {
        System.out.println("testSortedKeySet");
        assertTrue(m_cmap1.keySet().contains("a"));
        assertTrue(m_cmap1.keySet().contains("b"));
        assertTrue(m_cmap1.keySet().contains("c"));
        assertTrue(m_cmap1.keySet().contains("d"));
        assertTrue(!m_cmap1.keySet().contains("e"));
        assertTrue(m_cmap1.keySet().size() == 4);

        // sortedKeySet walks counts from 4 down to 1. So c (4) comes first and a (2) second; count
        // 3 adds nothing. b and d (both 1) follow in hash-map iteration order, which the test
        // leaves open.
        List lstSortedKeys = m_cmap1.sortedKeySet();
        assertTrue(lstSortedKeys.size() == 4);

        Object key0 = lstSortedKeys.get(0);
        Object key1 = lstSortedKeys.get(1);
        Object key2 = lstSortedKeys.get(2);
        Object key3 = lstSortedKeys.get(3);

        assertTrue(key0.equals("c"));
        assertTrue(key1.equals("a"));
        assertTrue(key2.equals("b") || key2.equals("d"));
        assertTrue(key3.equals("b") || key3.equals("d"));
        assertTrue(!key2.equals(key3));
    }

    public void testIntersect() {
        System.out.println("testIntersect");
        // After these calls m_cmap1 holds a=2, b=2, c=4, d=1, e=1 and m_cmap2 holds a=2, b=1, f=1.
        m_cmap1.addCount("b");
        m_cmap1.addCount("e");
        m_cmap2.addCount("f");

        System.out.println("\tm_cmap1=" + m_cmap1 + "\n\tm_cmap2=" +
            m_cmap2);

        // intersect keeps only keys found in both maps, each with the smaller count: a gets
        // min(2,2)=2 and b gets min(2,1)=1. c, d, e and f drop out, so getCount returns 0 for
        // them.
        m_cmap3 = m_cmap1.intersect(m_cmap2);
        System.out.println("\tm_cmap3=" + m_cmap3);

        assertTrue(m_cmap3.keySet().size() == 2);
        assertTrue(m_cmap3.getCount("a") == 2);
        assertTrue(m_cmap3.getCount("b") == 1);
        assertTrue(m_cmap3.getCount("c") == 0);
        assertTrue(m_cmap3.getCount("d") == 0);
        assertTrue(m_cmap3.getCount("e") == 0);
        assertTrue(m_cmap3.getCount("f") == 0);
        assertTrue(m_cmap3.getCount("g") == 0);
    }
}
