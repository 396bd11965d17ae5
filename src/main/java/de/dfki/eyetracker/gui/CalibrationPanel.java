/*
 * Offers calibration controls for the current tracking session: a Calibrate button, a choice of
 * calibration point counts, and buttons to load or save a calibration file, stacked in one column.
 * The controls are enabled, and the whole panel shown, only while the session held by
 * TrackingSessionManager implements Calibratable. The panel starts hidden, so callers must invoke
 * checkCalibratable after the session changes. Each button handler fetches the session again on
 * click and does nothing if it is no longer calibratable, and failures are logged rather than
 * shown to the user.
 */
package de.dfki.eyetracker.gui;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.session.Calibratable;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.eyetracker.tetapi.common.TetNumCalibPoints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class CalibrationPanel extends JPanel {
	
    public static final Logger log = Logger.getLogger(CalibrationPanel.class.getName());
    
	private static final long serialVersionUID = 1L;
	private JButton buttonCalibrate = null;
	private JButton buttonLoadCalibration = null;
	private JButton buttonSaveCalibration = null;
	private JComboBox comboNumPoints = null;

	/**
	 * Obtained once in the constructor; the current session is read through it on every check and
	 * every click, never cached.
	 */
	public final TrackingSessionManager manager;
	
	public CalibrationPanel() {
		super();
		manager = TrackingSessionManager.getInstance();
		initialize();
	}
	
	/**
	 * Re-reads the session and enables and shows, or disables and hides, the panel to match;
	 * nothing in this class calls it after construction.
	 */
	public void checkCalibratable() {
		TrackingSession session = manager.getSession();
		boolean calibratable = session instanceof Calibratable;
		setEnabledComponents(calibratable);
        log.finer("current session calibratable: " + calibratable);
	}
	
	/**
	 * Lazy getters build each component once and attach its listener at that moment, so repeated
	 * calls return the same instance and never add a second listener.
	 */
	private JButton getButtonCalibrate() {
		if (buttonCalibrate == null) {
			buttonCalibrate = new JButton();
			buttonCalibrate.setText("Calibrate");
			buttonCalibrate.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					TrackingSession session = manager.getSession();
					if (session instanceof Calibratable) {
						Calibratable calibratable = (Calibratable)session;
						try {
							// The combo's model holds TetNumCalibPoints values, so the selected
							// item casts back to that type; a startCalibration failure is logged
							// at SEVERE together with its exception.
							calibratable.startCalibration((TetNumCalibPoints)getComboNumPoints().getSelectedItem());
						} catch (Exception e1) {
					        log.log(Level.SEVERE, "Couldn't start calibration", e1);
						}
					}
				}
			});
		}
		return buttonCalibrate;
	}
	
	private JButton getButtonLoadCalibration() {
		if (buttonLoadCalibration == null) {
			buttonLoadCalibration = new JButton();
			buttonLoadCalibration.setText("Load Calibration");
			buttonLoadCalibration.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					TrackingSession session = manager.getSession();
					if (session instanceof Calibratable) {
						Calibratable calibratable = (Calibratable)session;
						
						File f = null;
						// The chooser opens in the file-access environment's working directory;
						// cancelling or closing it leaves f null, and then nothing is loaded.
						JFileChooser chooser = new JFileChooser(EyeTracker2Java.getFileAccessEnv().data().getCurrentWorkingDirectory());
						int returnVal = chooser.showOpenDialog(null);
						if(returnVal == JFileChooser.APPROVE_OPTION)
		                	f = chooser.getSelectedFile();
						
						
						if (f != null) {
							try {
								calibratable.loadCalibrationFromFile(f.getAbsolutePath());
							} catch (Exception e1) {
								// This log call passes no exception, so only the path is recorded.
								log.log(Level.SEVERE, "Couldn't load calibration from file '" + f.getAbsolutePath() + "'");
							}
						}
					}
				}
			});			
		}
		return buttonLoadCalibration;
	}
	
	
	private JButton getButtonSaveCalibration() {
		if (buttonSaveCalibration == null) {
			buttonSaveCalibration = new JButton();
			buttonSaveCalibration.setText("Save Calibration");
			buttonSaveCalibration.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {					
					TrackingSession session = manager.getSession();
					if (session instanceof Calibratable) {
						Calibratable calibratable = (Calibratable)session;
						
						File f = null;
						// Same flow as loading but with a save dialog; the chosen path is passed
						// on as is, with no extension added and no overwrite check here.
						JFileChooser chooser = new JFileChooser(EyeTracker2Java.getFileAccessEnv().data().getCurrentWorkingDirectory());
						int returnVal = chooser.showSaveDialog(null);
						if(returnVal == JFileChooser.APPROVE_OPTION)
		                	f = chooser.getSelectedFile();
						
						
						if (f != null) {
							try {
								calibratable.saveCalibrationToFile(f.getAbsolutePath());
							} catch (Exception e1) {
								log.log(Level.SEVERE, "Couldn't save calibration to file '" + f.getAbsolutePath() + "'");
							}
						}
					}
				}
			});			
		}
		return buttonSaveCalibration;
	}	

	/**
	 * Public so other code can read the chosen point count; created lazily like the buttons.
	 */
	public JComboBox getComboNumPoints() {
		if (comboNumPoints == null) {
			comboNumPoints = new JComboBox();
		}
		return comboNumPoints;
	}

	/**
	 * Rows 0 to 3 of column 0 hold the calibrate button, the point count, load and save. Only the
	 * combo has horizontal weight, and the buttons stretch horizontally within their cells.
	 */
	private void initialize() {
		GridBagConstraints constraintsLoad = new GridBagConstraints();
		constraintsLoad.gridx = 0;
		constraintsLoad.insets = new Insets(5, 5, 5, 5);
		constraintsLoad.fill = GridBagConstraints.HORIZONTAL;
		constraintsLoad.gridy = 2;
		
		GridBagConstraints constraintsSave = new GridBagConstraints();
		constraintsSave.gridx = 0;
		constraintsSave.insets = new Insets(5, 5, 5, 5);
		constraintsSave.fill = GridBagConstraints.HORIZONTAL;
		constraintsSave.gridy = 3;
		
		GridBagConstraints constraintsCombo = new GridBagConstraints();
		constraintsCombo.fill = GridBagConstraints.BOTH;
		constraintsCombo.gridy = 1;
		constraintsCombo.weightx = 1.0;
		constraintsCombo.insets = new Insets(5, 5, 5, 5);
		constraintsCombo.gridx = 0;

		GridBagConstraints constraintsCalibrate = new GridBagConstraints();
		constraintsCalibrate.gridx = 0;
		constraintsCalibrate.insets = new Insets(5, 5, 5, 5);
		constraintsCalibrate.fill = GridBagConstraints.HORIZONTAL;
		constraintsCalibrate.gridy = 0;

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getButtonCalibrate(), constraintsCalibrate);
		this.add(getComboNumPoints(), constraintsCombo);
		this.add(getButtonLoadCalibration(), constraintsLoad);
		this.add(getButtonSaveCalibration(), constraintsSave);
		
		// Filled after the components are added; the model selects the first enum constant by
		// default.
		Object[] points = TetNumCalibPoints.values();
		getComboNumPoints().setModel(new DefaultComboBoxModel(points));
		setEnabledComponents(false);
	}
	
	/**
	 * Besides enabling, this toggles visibility, so a disabled panel is also hidden.
	 */
	protected void setEnabledComponents(boolean enabled) {
		getButtonCalibrate().setEnabled(enabled);
		getComboNumPoints().setEnabled(enabled);
		getButtonLoadCalibration().setEnabled(enabled);
		getButtonSaveCalibration().setEnabled(enabled);
		this.setVisible(enabled);
	}

}
