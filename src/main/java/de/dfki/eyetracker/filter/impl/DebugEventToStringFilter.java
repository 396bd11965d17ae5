/*
 * Shows each tracking event as text in a scrollable console panel registered on the pinboard under
 * "Console", then forwards the event.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.gui.ConsolePane;
import de.dfki.util.event.Event;

import java.awt.BorderLayout;
import java.util.prefs.Preferences;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DebugEventToStringFilter extends AbstractEventFilter {
	protected JPanel panel;
	protected ConsolePane console;

	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);

		console = new ConsolePane();
		
		JScrollPane jScrollPane = new JScrollPane();
		jScrollPane.setViewportView(console);
		jScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		jScrollPane.getVerticalScrollBar().setBlockIncrement(10);

		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(jScrollPane, BorderLayout.CENTER);

		EyeTracker2Java.getPinboard().addPanel(panel, "Console");
	}

	@Override
	public void processTrackingEvent(Event e) {
		// Clearing first means the console only ever holds the text of the most recent event.
		console.clear();
		console.println(e.toString());

		forwardEvent(e);
	}

}
