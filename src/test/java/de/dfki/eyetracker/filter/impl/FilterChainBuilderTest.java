package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.filter.FilterRegistry;
import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.eyetracker.util.PreferencesUtilTest;

import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class FilterChainBuilderTest {

	@Before
	public void setUp() throws Exception {
		// Order matters: the library is initialized first, then the user preferences root is
		// cleared, so no chain saved by an earlier test remains under CurrentChain, and only then
		// is the session created.
		EyeTracker2Java.initialize();
		PreferencesUtilTest.clearUserRoot();
		// The filter registry comes from the current session, so a session must exist before a
		// chain is built.
		TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);
	}

	@After
	public void tearDown() throws Exception {
		// A new session for each test means the lookup of "Dummy1" finds only the filter created
		// in that test.
		TrackingSessionManager.getInstance().closeSession();
	}

	@Test
	public void testAddFilterChainWithDefinition() throws Exception {
		// stage the new chain should be appended to
		FilterStage dummyOutput = new DummyFilter();

		// add a new DummyFilter definition with preferences
		Preferences customPrefs = PreferencesUtil.newPreferences();
		// ClassName and UniqueID sit on the definition node, while the filter's own settings go
		// into its "Preferences" child.
		customPrefs.put("ClassName", DummyFilter.class.getName());
		customPrefs.put("UniqueID", "Dummy1");
		customPrefs.node("Preferences").put("key2", "value2_new");
		customPrefs.node("Preferences").put("key3", "value3_new");

		// create the filter chain definition and add it to the chain
		FilterDefinition filterDef = new FilterDefinition(DummyFilter.class.getName(), "Dummy1", customPrefs.node("Preferences"));
		FilterChainBuilder.addFilterChain(dummyOutput.getOutput(), filterDef);

		// get created filter
		FilterStage dummy = TrackingSessionManager.getInstance().getFilterRegistry().getFilterStage("Dummy1");

		// check preferences
		Assert.assertEquals("key1 should have default value", "value1", dummy.getPreference("key1"));
		// key1 keeps its default value, while key2 and key3 are overridden by the definition.
		Assert.assertEquals("key2 should have the new value", "value2_new", dummy.getPreference("key2"));
		Assert.assertEquals("key3 should have the new value", "value3_new", dummy.getPreference("key3"));
		// Defaults and overrides must merge into exactly three keys with no extra entries.
		Assert.assertEquals("There are too many key/value pairs", 3, dummy.getPreferenceKeys().length);

		// get saved preferences in the preferences tree
		Preferences savedPrefs = EyeTracker2Java.getPreferences();
		// The saved chain sits under the builder's class name as a node path, for example
		// de/dfki/eyetracker/filter/FilterChainBuilder/CurrentChain/1, and the first filter is
		// stored in child "1".
		savedPrefs = savedPrefs.node(FilterChainBuilder.class.getName().replace('.', '/') + "/CurrentChain/1");

		// merge preferences of the definition and the filter
		Preferences mergedPrefs = PreferencesUtil.newPreferences();
		// The expected node holds the filter defaults first, then the definition copied on top, so
		// the new values of key2 and key3 take effect.
		PreferencesUtil.copyPreferences(dummyOutput.getDefaultPreferences(), mergedPrefs.node("Preferences"));
		PreferencesUtil.copyPreferences(customPrefs, mergedPrefs);

		// check if both preferences are equal
		Assert.assertTrue("preferences saved in the tree differ from the merged ones", PreferencesUtil.equalPreferences(mergedPrefs, savedPrefs));
	}

	@Test
	public void testAddFilterChainWithPreference() throws Exception {
		// stage the new chain should be appended to
		FilterStage dummyOutput = new DummyFilter();

		// In this form every child of the parent node defines one filter, and the child name gives
		// its position in the chain.
		Preferences customPrefsParent = PreferencesUtil.newPreferences();

		// add a new DummyFilter definition with preferences
		Preferences customPrefs = customPrefsParent.node("1");
		customPrefs.put("ClassName", DummyFilter.class.getName());
		customPrefs.put("UniqueID", "Dummy1");
		customPrefs.node("Preferences").put("key2", "value2_new");
		customPrefs.node("Preferences").put("key3", "value3_new");

		// create the filter chain definition and add it to the chain
		FilterChainBuilder.addFilterChain(dummyOutput.getOutput(), customPrefsParent);

		// get created filter
		FilterStage dummy = TrackingSessionManager.getInstance().getFilterRegistry().getFilterStage("Dummy1");

		// check preferences
		Assert.assertEquals("key1 should have default value", "value1", dummy.getPreference("key1"));
		Assert.assertEquals("key2 should have the new value", "value2_new", dummy.getPreference("key2"));
		Assert.assertEquals("key3 should have the new value", "value3_new", dummy.getPreference("key3"));
		Assert.assertEquals("There are too many key/value pairs", 3, dummy.getPreferenceKeys().length);

		// get saved preferences in the preferences tree
		Preferences savedPrefs = EyeTracker2Java.getPreferences();
		savedPrefs = savedPrefs.node(FilterChainBuilder.class.getName().replace('.', '/') + "/CurrentChain/1");

		// merge preferences of the definition and the filter
		Preferences mergedPrefs = PreferencesUtil.newPreferences();
		PreferencesUtil.copyPreferences(dummyOutput.getDefaultPreferences(), mergedPrefs.node("Preferences"));
		PreferencesUtil.copyPreferences(customPrefs, mergedPrefs);

		// check if both preferences are equal
		Assert.assertTrue("preferences saved in the tree differ from the merged ones", PreferencesUtil.equalPreferences(mergedPrefs, savedPrefs));
	}

	@Test
	public void testAddFilterChainMultipleFilters() throws Exception {
		// stage the new chain should be appended to
		FilterStage dummyOutput = new DummyFilter();

		Preferences customPrefsParent = PreferencesUtil.newPreferences();

		// add a new DummyFilter definition
		Preferences customPrefs = customPrefsParent.node("1");
		customPrefs.put("ClassName", DummyFilter.class.getName());
		customPrefs.put("UniqueID", "Dummy1");

		// add a second DummyFilter definition
		customPrefs = customPrefsParent.node("2");
		customPrefs.put("ClassName", DummyFilter.class.getName());
		customPrefs.put("UniqueID", "Dummy2");

		// create the filter chain definition and add it to the chain
		FilterChainBuilder.addFilterChain(dummyOutput.getOutput(), customPrefsParent);

		// get created filters
		FilterRegistry registry = TrackingSessionManager.getInstance().getFilterRegistry();
		// The returned stages are not checked; both lookups only have to complete without an
		// exception.
		registry.getFilterStage("Dummy1");
		registry.getFilterStage("Dummy2");
	}
}
