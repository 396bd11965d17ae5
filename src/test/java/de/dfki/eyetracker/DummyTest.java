/*
 * JUnit tests that build java.util.prefs trees, print them with exportSubtree and, in one case,
 * write them to config.xml. A @Before hook clears the user root so each export shows only the
 * nodes its own test created, and an @AfterClass hook hands cleanup to PreferencesUtilTest.
 */
package de.dfki.eyetracker;

import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.impl.PixelCoordsFilter;
import de.dfki.eyetracker.filter.impl.SerializationFilter;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.eyetracker.util.PreferencesUtilTest;
import de.dfki.util.io.FileAccessEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.util.prefs.Preferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import ucar.util.prefs.PreferencesExt;

public class DummyTest {

    @Before
    public void setUp() throws Exception {
        PreferencesUtilTest.clearUserRoot();
    }

    @AfterClass
    public static void tearDownAfterClass() throws Exception {
        PreferencesUtilTest.tearDownAfterClass();
    }

    @Test
    public void createInitialPreferences() throws Exception {
        EyeTracker2Java.initialize();
        FileAccessEnv fae = EyeTracker2Java.getFileAccessEnv();
        System.out.println(fae.config().getCurrentWorkingDirectory());
        // The test refuses to overwrite an existing config.xml, so it only produces a file in a
        // configuration directory that lacks one.
        File confFile = fae.config().getAbsoluteFile("config.xml");
        if (confFile.exists()) {
            throw new Exception("config.xml already exists");
        }
        Preferences prefs = Preferences.userRoot();
        Preferences nodeChainBuilder = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
        Preferences nodeDefaultChains = nodeChainBuilder.node("DefaultChains");
        Preferences nodeChain = nodeDefaultChains.node("AbsoluteSerializationChain");
        // Each ClassName entry sits in a node named by its position, 1 then 2, which gives the
        // order of the two stages in AbsoluteSerializationChain.
        nodeChain.node("1").put("ClassName", PixelCoordsFilter.class.getName());
        nodeChain.node("2").put("ClassName", SerializationFilter.class.getName());
        nodeDefaultChains.flush();
        prefs.exportSubtree(System.out);
        try (FileOutputStream out = new FileOutputStream(confFile)) {
            prefs.exportSubtree(out);
        }
    }    

    @Test
    public void testSlashsInPreferences() throws Exception {
        EyeTracker2Java.initialize();
        Preferences prefs = PreferencesUtil.newPreferences();
        // The returned node is discarded; creating it is enough for exportSubtree to show the
        // class name split into nested nodes.
        prefs.node(DummyTest.class.getName().replace('.', '/'));
        prefs.exportSubtree(System.out);
    }

    @Test
    public void testClassNamesInPreferences() throws Exception {
        EyeTracker2Java.initialize();
        PreferencesUtil.newPreferences();
        PreferencesExt.userNodeForPackage(DummyTest.class);
        PreferencesExt.userRoot().exportSubtree(System.out);
    }
}
