/*
 * Shows a speed spinner that sets the playback rate of the manager's current session when that
 * session is Replayable, and hides itself otherwise. The spinner offers only the 17 powers of two
 * from 2^-8 to 2^8. Its change listener pushes each new value to the session, while
 * checkReplayable, called from the side bar on each connection change, pulls the session's speed
 * into the spinner and sets visibility.
 */
package de.dfki.eyetracker.gui;

import de.dfki.eyetracker.session.Replayable;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReplayPanel extends JPanel {

	/** a logger for this class */
	public static final Logger log = Logger.getLogger(ReplayPanel.class.getName());

	private static final long serialVersionUID = 1L;
	protected final TrackingSessionManager manager;

	private JSpinner spinSpeed = null;
	private JLabel labelSpeed = null;

	public ReplayPanel() {
		super();
		// Each access reads the manager's current session afresh, so the panel follows session
		// changes without re-registration.
		this.manager = TrackingSessionManager.getInstance();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints1.gridy = 0;
		labelSpeed = new JLabel();
		labelSpeed.setText("Speed:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getSpinSpeed(), gridBagConstraints);
		this.add(labelSpeed, gridBagConstraints1);

		/** now set up the speed spinner model */
		List<Double> values = new ArrayList<Double>(17); // 2^-8 to 2^8
		// Exponents from -8 to 8 give 17 values, e.g. i = -8 gives 0.00390625, i = 0 gives 1.0 and
		// i = 8 gives 256.0.
		for (int i = -8; i <= 8; i++)
			values.add(Double.valueOf(Math.pow(2, i)));

		// A SpinnerListModel starts at its first element, 2^-8, until setEnabledComponents copies
		// a replayable session's speed into it.
		getSpinSpeed().setModel(new SpinnerListModel(values));
	}

	public JSpinner getSpinSpeed() {
		if (spinSpeed == null) {
			spinSpeed = new JSpinner();
			spinSpeed.addChangeListener(
							new ChangeListener() {
								public void stateChanged(ChangeEvent e) {
									TrackingSession session = manager.getSession();
									// Without a Replayable session, spinner changes are ignored.
									if (session instanceof Replayable) {
										Replayable replayable = (Replayable)session;
										SpinnerModel model = getSpinSpeed().getModel();
										// The cast holds because the model list contains only
										// Double values.
										double speed = ((Double)model.getValue()).doubleValue();
										replayable.setSpeed(speed);
									}
								}
							});
		}
		return spinSpeed;
	}

	public void checkReplayable() {

		/** set myself and subcomponents visible if the session is replayable, otherwise hide them */

		TrackingSession session = manager.getSession();
		// A null session also fails instanceof, so the panel is hidden when no session is open.
		boolean replayable = session instanceof Replayable;
		setEnabledComponents(replayable);
		log.finer("current session replayable: " + replayable);
	}

	protected void setEnabledComponents(boolean enabled) {

		/** update components to the current session's values */
		if (manager.getSession() instanceof Replayable) {
			double speed = ((Replayable)manager.getSession()).getSpeed();
			try {
				// Setting the value fires the change listener, which writes the same speed back to
				// the session. A speed that is not one of the 17 listed values makes setValue
				// throw IllegalArgumentException, which is only logged.
				getSpinSpeed().getModel().setValue(Double.valueOf(speed));
			} catch (IllegalArgumentException ex) {
				log.warning("speed spinner model doesn't allow value " + speed);
			}
		}

		/** apply enable value */
		getSpinSpeed().setEnabled(enabled);

		/** don't display the replay panel if it is non-functional, not replayable.. */
		setVisible(enabled);
	}

}
