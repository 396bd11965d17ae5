/*
 * Tests PreferencesUtil against the java.util.prefs user root. Before each test, the root's child
 * nodes are removed and a fixed tree is written: two keys on the root, key3 in subnode1 and key4
 * in subnode1/subnode2. After all tests, the child nodes are removed again. The tests check that
 * equalPreferences compares keys, values and child nodes. They also copy the tree into an
 * in-memory PreferencesExt and expect an EyetrackerException when a node is copied into its own
 * child.
 */
package de.dfki.eyetracker.util;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

import ucar.util.prefs.PreferencesExt;

public class PreferencesUtilTest
{
    protected Preferences prefs = null;
    
    @Before
    public void setUp() throws Exception
    {
        EyeTracker2Java.initialize();
        
        prefs = Preferences.userRoot();
        clearUserRoot();
        
        prefs.put("key1", "value1");
        prefs.put("key2", "value2");
        prefs.node("subnode1").put("key3", "value3");
        prefs.node("subnode1").node("subnode2").put("key4", "value4");
    }

    /**
     * Removes only child nodes; keys stored directly on the root survive, so key1 and key2 are
     * reset by overwriting in setUp rather than cleared.
     */
    public static void clearUserRoot() throws BackingStoreException
    {
        // childrenNames returns an array fetched once, so removing nodes inside the loop does not
        // disturb the iteration.
        for (String node : Preferences.userRoot().childrenNames())
        {
            Preferences.userRoot().node(node).removeNode();
        }
    }

    @AfterClass
    public static void tearDownAfterClass() throws BackingStoreException
    {
        clearUserRoot();
    }

    @Ignore("placeholder: fails by construction")
    @Test
    public void testNewPreferences()
    {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testEqualsPreferences() throws Exception
    {
        // node() creates both nodes; they start empty because setUp cleared the root's children,
        // so they compare equal.
        Preferences pref1 = Preferences.userRoot().node("node1");
        Preferences pref2 = Preferences.userRoot().node("node2");
        Assert.assertTrue(PreferencesUtil.equalPreferences(pref1, pref2));
        
        pref1.put("test", "1");
        Assert.assertFalse(PreferencesUtil.equalPreferences(pref1, pref2));
        
        // Same key on both sides but values "1" and "2", so matching key sets alone are not
        // enough.
        pref2.put("test", "2");
        Assert.assertFalse(PreferencesUtil.equalPreferences(pref1, pref2));
        
        pref1.put("test", "2");
        Assert.assertTrue(PreferencesUtil.equalPreferences(pref1, pref2));
        
        // A child node present on only one side makes the nodes unequal.
        pref2.node("node").put("test", "test");
        Assert.assertFalse(PreferencesUtil.equalPreferences(pref1, pref2));
        
        // Both now have child "node", but its "test" values differ ("value" vs "test").
        pref1.node("node").put("test", "value");
        Assert.assertFalse(PreferencesUtil.equalPreferences(pref1, pref2));
        
        pref1.node("node").put("test", "test");
        Assert.assertTrue(PreferencesUtil.equalPreferences(pref1, pref2));

        // An empty child node on only one side still counts as a difference.
        pref2.node("empty");
        Assert.assertFalse(PreferencesUtil.equalPreferences(pref1, pref2));
        // Comparing must not create the missing child on pref1 while looking it up, which
        // nodeExists checks.
        Assert.assertFalse("comparing created the missing node", pref1.nodeExists("empty"));
    }

    @Test
    public void testCopyPreferences() throws Exception
    {
        // A PreferencesExt with a null parent and an empty name serves as a standalone in-memory
        // target, outside the user root.
        Preferences prefs1 = new PreferencesExt(null, "");
        
        PreferencesUtil.copyPreferences(prefs, prefs1);
        
        Assert.assertTrue("Copy is not equal to original!", PreferencesUtil.equalPreferences(prefs, prefs1));
    }

    @Test(expected = EyetrackerException.class)
    public void testCopyPreferencesWithNestedNodes() throws Exception
    {
        // The target is a child of the source, so copying would include the target itself; the
        // annotation expects an EyetrackerException.
        Preferences prefs1 = prefs.node("node1");
        
        PreferencesUtil.copyPreferences(prefs, prefs1);
    }
}
