/*
 * On the event dispatch thread, the same panel under the same title is accepted once, refused
 * while present, accepted again after clearAllPanels, and then showing on screen before the
 * pinboard closes.
 */
package de.dfki.eyetracker.pinboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * {@link DefaultPinboard} shows each flyer in a window of its own.
 */
public class DefaultPinboardTest {

	@Test
	public void aClearedFlyerCanBeShownAgain() throws Exception {
		DefaultPinboard pinboard = new DefaultPinboard();
		JPanel flyer = new JPanel();
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(pinboard.addPanel(flyer, "Console"));
			assertFalse(pinboard.addPanel(flyer, "Console"));
			pinboard.clearAllPanels();
			assertTrue(pinboard.addPanel(flyer, "Console"));
			assertTrue(flyer.isShowing());
			pinboard.close();
		});
	}
}
