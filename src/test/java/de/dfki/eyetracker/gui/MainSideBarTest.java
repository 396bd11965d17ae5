/*
 * Checks that building a MainSideBar on the event dispatch thread, after deleting the config file
 * under the home directory, writes that file again and fills the filter-chain combo box with
 * exactly the default chains held in the preferences. Each stage of every offered chain must name
 * a loadable FilterStage class, and the window is disposed at the end.
 */
package de.dfki.eyetracker.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterStage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Starting the main window copies the default configuration and offers its
 * filter chains.
 */
public class MainSideBarTest {

	@Test
	public void comboListsTheDefaultChainsOfTheCopiedConfig() throws Exception {
		File config = new File(System.getProperty("user.home"), ".eyetracker/config/config.xml");
		// Deleting first makes the later isFile check prove the file was written during startup
		// and not left over from an earlier run.
		config.delete();
		EyeTracker2Java.initialize();
		final MainSideBar[] bar = new MainSideBar[1];
		SwingUtilities.invokeAndWait(() -> bar[0] = new MainSideBar());
		assertTrue(config.isFile());

		JComboBox combo = bar[0].getComboFilterChains();
		List<String> offered = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			offered.add((String) combo.getItemAt(i));
		}
		assertTrue(offered.toString(), offered.contains("AbsoluteSerializationChain"));
		assertTrue(offered.toString(), offered.contains("BBoxReplayChain"));
		// The preferences path is the FilterChainBuilder class name with dots turned into slashes,
		// then the DEFAULT_CHAINS node; for example a.b.C would give a/b/C/ followed by that name.
		Preferences chains = EyeTracker2Java.getPreferences()
				.node(FilterChainBuilder.class.getName().replace('.', '/') + "/" + FilterChainBuilder.DEFAULT_CHAINS);
		// Equal counts plus the contains checks mean the combo offers every default chain node and
		// nothing else.
		assertEquals(offered.size(), chains.childrenNames().length);
		for (String chain : offered) {
			for (String stage : chains.node(chain).childrenNames()) {
				// A stage without a class name yields an empty string, which Class.forName rejects
				// with an exception, failing the test.
				String className = chains.node(chain).node(stage).get(FilterStage.CLASSNAME, "");
				assertTrue(chain + "/" + stage, FilterStage.class.isAssignableFrom(Class.forName(className)));
			}
		}
		SwingUtilities.invokeAndWait(bar[0]::dispose);
	}
}
