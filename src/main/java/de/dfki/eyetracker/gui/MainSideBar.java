/*
 * Builds a fixed-width Swing side bar, docked at the top-right of the screen, that drives the
 * TrackingSessionManager. It opens live or replay sessions under the filter-chain preference node
 * picked in a combo box, starts and stops tracking, and closes sessions. Components are built
 * lazily by getters, all reached from getJContentPane during initialize, so fields such as
 * comboFilterChains and statusPanel are non-null only after setContentPane has run. Each session
 * action calls the manager and then setEnabledConnected or setEnabledTracking to flip the buttons;
 * the former also makes the calibration and replay sub-panels re-check the current session. A
 * check box swaps between a simple card and an expert card of buttons.
 */
package de.dfki.eyetracker.gui;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.EyetrackerException;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSessionManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MainSideBar extends JFrame {

	/** a logger for this class */
	public static final Logger log = Logger.getLogger(MainSideBar.class
			.getName());

	// width of the main form
	public static final int FIXED_WIDTH = 173;

	/**
	 * Session state is never cached in this frame; every handler asks this manager for the current
	 * session, so button states follow whatever the manager holds.
	 */
	protected TrackingSessionManager m_manager = TrackingSessionManager
			.getInstance();

	/**
	 * Last file a replay session was opened from; it is set only after createSession returned a
	 * session and the filter chain was connected, and the Restart button reopens it.
	 */
	protected File lastReplayFile = null;

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel panelSessionExpert = null;
	private JButton buttonOpenLiveSession = null;
	private JButton buttonOpenReplaySession = null;
	private JButton buttonCloseSession = null;
	private JButton buttonStartTracking = null;
	private JButton buttonStopTracking = null;
	private JButton buttonStartLiveSession = null;
	private JButton buttonStartReplaySession = null;
	private JButton buttonStopSession = null;
	private JButton buttonRestartSession = null;
	private JCheckBox checkSwitchExpert = null;
	private JPanel cardpanelSession = null;
	private JPanel panelSessionSimple = null;
	private JPanel panelSession = null;
	private CalibrationPanel calibrationPanel = null;
	private StatusPanel statusPanel = null;
	private JComboBox comboFilterChains = null;
	private ReplayPanel replayPanel = null;

	/**
	 * This is the default constructor
	 */
	public MainSideBar() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The initial height of 665 is larger than the preferred and minimum height of 564; only
		// the width is pinned by FIXED_WIDTH.
		this.setSize(new Dimension(FIXED_WIDTH, 665));
		this.setResizable(false);
		this.setPreferredSize(new Dimension(FIXED_WIDTH, 564));
		this.setMinimumSize(new Dimension(FIXED_WIDTH, 564));
		this.setMaximumSize(new Dimension(FIXED_WIDTH, Integer.MAX_VALUE));
		// Docks the window against the right screen edge: x = screen width minus 173, e.g. 1920 -
		// 173 = 1747, with y = 0.
		this
				.setLocation(
						Toolkit.getDefaultToolkit().getScreenSize().width
								- FIXED_WIDTH, 0);
		// This call builds the whole component tree through the lazy getters, including the combo
		// box that the last step of initialize reads through its field rather than its getter.
		this.setContentPane(getJContentPane());
		this.setTitle("EyeTracker2Java");
		// Fields equal to Integer.MAX_VALUE keep the system default, so maximizing can change only
		// what the system allows for x, y and height while the width stays FIXED_WIDTH.
		this.setMaximizedBounds(new Rectangle(Integer.MAX_VALUE,
				Integer.MAX_VALUE, FIXED_WIDTH, Integer.MAX_VALUE));
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Ends any open session before tearing the application down; with DISPOSE_ON_CLOSE
				// the frame is disposed after this listener returns.
				m_manager.closeSession();
				EyeTracker2Java.tearDown();
			}
		});

		// simply disable everything because we're not connected yet
		setEnabledConnected(false);

		// update the contents of the filter combo
		this.comboFilterChains.setModel(new DefaultComboBoxModel(FilterChainBuilder.getDefaultFilterChains()));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			
			// sew the main parts of the side bar
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPanelSession(), BorderLayout.NORTH);
			jContentPane.add(getStatusPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes panelSessionExpert	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelSessionExpert() {
		if (panelSessionExpert == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridy = 4;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			// The 15 px top inset separates the tracking buttons from the three session buttons
			// above them.
			gridBagConstraints11.insets = new Insets(15, 5, 5, 5);
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 1;
			panelSessionExpert = new JPanel();
			panelSessionExpert.setLayout(new GridBagLayout());
			// The name is the CardLayout key: getCardpanelSession registers the card under it and
			// the expert check box shows the card by it, so it must stay distinct from the simple
			// panel's name.
			panelSessionExpert.setName("panelSessionExpert");
			panelSessionExpert.add(getButtonOpenLiveSession(), gridBagConstraints2);
			panelSessionExpert.add(getButtonOpenReplaySession(), gridBagConstraints);
			panelSessionExpert.add(getButtonCloseSession(), gridBagConstraints1);
			panelSessionExpert.add(getButtonStartTracking(), gridBagConstraints11);
			panelSessionExpert.add(getButtonStopTracking(), gridBagConstraints21);
		}
		return panelSessionExpert;
	}

	/**
	 * This method initializes buttonOpenLiveSession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonOpenLiveSession() {
		if (buttonOpenLiveSession == null) {
			buttonOpenLiveSession = new JButton();
			buttonOpenLiveSession.setName("");
			buttonOpenLiveSession.setText("Open LiveSession");
			buttonOpenLiveSession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					openLiveSession();
				}
			});
		}
		return buttonOpenLiveSession;
	}

	/**
	 * This method initializes buttonOpenReplaySession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonOpenReplaySession() {
		if (buttonOpenReplaySession == null) {
			buttonOpenReplaySession = new JButton();
			buttonOpenReplaySession.setText("Open Replay Session");
			buttonOpenReplaySession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					openReplaySession();
				}
			});
		}
		return buttonOpenReplaySession;
	}

	/**
	 * This method initializes buttonCloseSession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonCloseSession() {
		if (buttonCloseSession == null) {
			buttonCloseSession = new JButton();
			buttonCloseSession.setText("Close Session");
			buttonCloseSession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					closeSession();
				}
			});
		}
		return buttonCloseSession;
	}

	/**
	 * This method initializes buttonStartTracking	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonStartTracking() {
		if (buttonStartTracking == null) {
			buttonStartTracking = new JButton();
			buttonStartTracking.setText("Start Tracking");
			buttonStartTracking.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
                                    // startTracking logs its own exceptions, so the finally step
                                    // moves the buttons into the tracking state whether or not the
                                    // manager actually started.
                                    try {
                                        startTracking();
                                    } catch(Exception ex) {
                                        log.log(Level.SEVERE, "Couldn't start tracking", ex);
                                    } finally {
                                        setEnabledTracking(true);
                                    }
				}
			});
		}
		return buttonStartTracking;
	}

	/**
	 * This method initializes buttonStopTracking	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonStopTracking() {
		if (buttonStopTracking == null) {
			buttonStopTracking = new JButton();
			buttonStopTracking.setText("Stop Tracking");
			buttonStopTracking.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
                                    // Same pattern as Start Tracking: the buttons return to the
                                    // not-tracking state even if stopping failed.
                                    try {
                                        stopTracking();
                                    } catch(Exception ex) {
                                        log.log(Level.SEVERE, "Couldn't stop tracking", ex);
                                    } finally {
                                        setEnabledTracking(false);
                                    }
				}
			});
		}
		return buttonStopTracking;
	}

	/**
	 * This method initializes checkSwitchExpert	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getCheckSwitchExpert() {
		if (checkSwitchExpert == null) {
			checkSwitchExpert = new JCheckBox();
			checkSwitchExpert.setText("Expert Mode");
			checkSwitchExpert.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					// Selecting shows the expert card and deselecting shows the simple card,
					// looked up by the panel names set in their getters.
					CardLayout cl = (CardLayout)cardpanelSession.getLayout();
					if (evt.getStateChange() == ItemEvent.SELECTED)
						cl.show(cardpanelSession, panelSessionExpert.getName());
					else
						cl.show(cardpanelSession, panelSessionSimple.getName());
				}
			});
		}
		return checkSwitchExpert;
	}

	/**
	 * This method initializes cardpanelSession	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardpanelSession() {
		if (cardpanelSession == null) {
			cardpanelSession = new JPanel();
			cardpanelSession.setLayout(new CardLayout());
			// Each getter returns the same cached panel on its second call, so reading the name
			// back here does not create a second panel.
			cardpanelSession.add(getPanelSessionSimple(), getPanelSessionSimple().getName());
			cardpanelSession.add(getPanelSessionExpert(), getPanelSessionExpert().getName());
		}
		return cardpanelSession;
	}

	/**
	 * This method initializes panelSessionSimple	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelSessionSimple() {
		if (panelSessionSimple == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			panelSessionSimple = new JPanel();
			panelSessionSimple.setLayout(new GridBagLayout());
			panelSessionSimple.setName("panelSessionSimple");
			panelSessionSimple.add(getButtonStartLiveSession(), gridBagConstraints4);
			panelSessionSimple.add(getButtonStartReplaySession(), gridBagConstraints5);
			panelSessionSimple.add(getButtonStopSession(), gridBagConstraints6);
			panelSessionSimple.add(getButtonRestartSession(), gridBagConstraints10);
		}
		return panelSessionSimple;
	}

	/**
	 * This method initializes buttonStartLiveSession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonStartLiveSession() {
		if (buttonStartLiveSession == null) {
			buttonStartLiveSession = new JButton();
			buttonStartLiveSession.setText("Start Live Session");
			buttonStartLiveSession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					try {
						// openLiveSession catches every Throwable itself, so startTracking runs
						// whether or not a session was created.
						openLiveSession();
						startTracking();
					} catch (Exception ex) {
						log.log(Level.SEVERE, "Error starting Session", ex);
					}
				}
			});
		}
		return buttonStartLiveSession;
	}

	/**
	 * This method initializes buttonStartReplaySession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonStartReplaySession() {
		if (buttonStartReplaySession == null) {
			buttonStartReplaySession = new JButton();
			buttonStartReplaySession.setText("Start Replay Session");
			buttonStartReplaySession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					try {
						openReplaySession();
						// A null session here means the file dialog was cancelled or the session
						// could not be created, so tracking is not started.
						if (m_manager.getSession() == null)
							return;
						startTracking();
					} catch (Exception ex) {
						log.log(Level.SEVERE, "Error starting Session", ex);
					}
				}
			});
		}
		return buttonStartReplaySession;
	}

	/**
	 * This method initializes buttonStopSession	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonStopSession() {
		if (buttonStopSession == null) {
			buttonStopSession = new JButton();
			buttonStopSession.setText("End Session");
			buttonStopSession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Tracking is stopped before the session is closed; each call logs its own
					// failure, so the close still runs.
					stopTracking();
					closeSession();
				}
			});
		}
		return buttonStopSession;
	}

	/**
	 * This method initializes buttonRestartSession
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getButtonRestartSession() {
		if (buttonRestartSession == null) {
			buttonRestartSession = new JButton();
			buttonRestartSession.setText("Restart Session");
			buttonRestartSession.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reopens the last replay file with the currently selected filter chain. The
					// combo cannot change while connected, so this is the chain the previous
					// session used.
					stopTracking();
					closeSession();
					openReplaySession(lastReplayFile);
					if (m_manager.getSession() == null)
						return;
					startTracking();
				}
			});
		}
		return buttonRestartSession;
	}

	public JComboBox getComboFilterChains() {
		// The box is created empty; initialize fills it with the default filter chains once the
		// panel tree exists.
		if (comboFilterChains == null){
			comboFilterChains = new JComboBox();
		}
		return comboFilterChains;
	}

	/**
	 * This method initializes panelSession	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelSession() {
		// Column layout from the top: row 0 holds the card panel, row 2 the filter combo, row 3
		// the expert check box, row 4 the calibration panel and row 5 the replay panel; row 1
		// stays empty.
		if (panelSession == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints12.gridy = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints9.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.ipadx = 0;
			gridBagConstraints8.ipady = 0;
			// The calibration panel gets a 15 px gap above it and no side insets, unlike the other
			// rows.
			gridBagConstraints8.insets = new Insets(15, 0, 0, 0);
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			panelSession = new JPanel();
			panelSession.setLayout(new GridBagLayout());
			panelSession.setName("panelSession");
			panelSession.add(getCardpanelSession(), gridBagConstraints7);
			panelSession.add(getCheckSwitchExpert(), gridBagConstraints3);
			panelSession.add(getCalibrationPanel(), gridBagConstraints8);
			panelSession.add(getReplayPanel(), gridBagConstraints12);
			panelSession.add(getComboFilterChains(), gridBagConstraints9);
		}
		return panelSession;
	}

	/**
	 * This method initializes calibrationPanel
	 * 
	 * @return de.dfki.eyetracker.gui.CalibrationPanel
	 */
	private CalibrationPanel getCalibrationPanel() {
		if (calibrationPanel == null) {
			calibrationPanel = new CalibrationPanel();
			calibrationPanel.setVisible(true);
		}
		return calibrationPanel;
	}

	public ReplayPanel getReplayPanel() {
		if (replayPanel == null) {
			replayPanel = new ReplayPanel();
		}
		return replayPanel;
	}

	/**
	 * This method initializes statusPanel	
	 * 	
	 * @return de.dfki.eyetracker.gui.StatusPanel	
	 */
	public StatusPanel getStatusPanel() {
		if (statusPanel == null) {
			statusPanel = new StatusPanel();
			// The 162 px preferred width fits inside the 173 px frame.
			statusPanel.setPreferredSize(new Dimension(162, 180));
		}
		return statusPanel;
	}

	/**
	 * Switches every button between the connected and disconnected states; open and start buttons
	 * are the inverse of close and stop buttons. For Restart, && short-circuits when enabled is
	 * false, so the session is only dereferenced when enabled is true. Callers must therefore pass
	 * true only after the manager holds a session, and Restart is enabled only for a
	 * ReplaySession.
	 */
	protected void setEnabledConnected(boolean enabled) {
		this.getButtonCloseSession().setEnabled(enabled);
		this.getButtonOpenLiveSession().setEnabled(!enabled);
		this.getButtonOpenReplaySession().setEnabled(!enabled);
		this.getButtonStartTracking().setEnabled(enabled);
		// A freshly opened or closed session is never tracking, so Stop Tracking starts disabled
		// in both states until setEnabledTracking turns it on.
		this.getButtonStopTracking().setEnabled(false);

		// special case for restart button
		this.getButtonRestartSession().setEnabled(enabled && 
				m_manager.getSession().getSessionMode() == SessionMode.ReplaySession);

		this.getButtonStartLiveSession().setEnabled(!enabled);
		this.getButtonStartReplaySession().setEnabled(!enabled);
		this.getButtonStopSession().setEnabled(enabled);
		// The filter chain can only be changed while disconnected, so an open session's chain
		// never changes under it.
		this.getComboFilterChains().setEnabled(!enabled);
		
		// enabled/disable subpanels
		this.getCalibrationPanel().checkCalibratable();
		// Both sub-panels read the manager's current session themselves, so this refresh must come
		// after the session change it reflects.
		this.getReplayPanel().checkReplayable();
	}
	protected void setEnabledTracking(boolean enabled) {
		// Start and Stop Tracking are kept mutually exclusive; the connection buttons are left
		// untouched.
		this.getButtonStartTracking().setEnabled(!enabled);
		this.getButtonStopTracking().setEnabled(enabled);
	}

	protected void openLiveSession() {
		try {
			Preferences prefs = EyeTracker2Java.getPreferences();
			// Dots become slashes so node() treats the class name as a relative path of nested
			// nodes, e.g. de/dfki/eyetracker/filter/FilterChainBuilder, below which sit
			// DefaultChains and then the node named by the selected chain. A null selection throws
			// here and ends in the catch block.
			prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
			prefs = prefs.node("DefaultChains");
			prefs = prefs.node(comboFilterChains.getSelectedItem().toString());

			// Clears the pinboard before the new session is created.
			EyeTracker2Java.getPinboard().clearAllPanels();
			m_manager.createSession(SessionMode.LiveTetSessionV2, prefs);
			// Must run after createSession, because setEnabledConnected(true) reads the session's
			// mode for the Restart button.
			this.setEnabledConnected(true);

			// connect the filter chain
			FilterChainBuilder.addFilterChain(m_manager.getSession(), prefs);
			// Uses the statusPanel field directly; it exists because initialize built the content
			// pane.
			statusPanel.getFilter().connectToOutput(m_manager.getSession());

		} catch (Throwable t) {
			// Any failure, including one during filter-chain wiring, resets the buttons to
			// disconnected and closes whatever session the manager may hold.
			log.log(Level.SEVERE, "Could not create session", t);
			this.setEnabledConnected(false);
			m_manager.closeSession();
		}
	}

	protected void openReplaySession() {
		// A null result means the dialog was dismissed without a file; nothing changes then.
		File replay = EyeTracker2Java.openLoadSessionDialog();
		if (replay == null)
			return;

		openReplaySession(replay);
	}

	public void openReplaySession(File replayFile) {
		try {
			Preferences prefs = EyeTracker2Java.getPreferences();
			prefs = prefs.node(FilterChainBuilder.class.getName().replace('.', '/'));
			prefs = prefs.node("DefaultChains");
			prefs = prefs.node(comboFilterChains.getSelectedItem().toString());

			// The replay file's absolute path is stored in the GlobalPreferences child of the
			// chain node before createSession receives that chain node.
			Preferences globalprefs = prefs.node("GlobalPreferences");
			globalprefs.put("SessionFilename", replayFile.getAbsolutePath());

			EyeTracker2Java.getPinboard().clearAllPanels();
			// A null session leaves the buttons and lastReplayFile as they were, with no dialog
			// shown.
			if (m_manager.createSession(SessionMode.ReplaySession, prefs) == null)
				return;
			setEnabledConnected(true);

			// connect the filter chain
			FilterChainBuilder.addFilterChain(m_manager.getSession(), prefs);
			statusPanel.getFilter().connectToOutput(m_manager.getSession());

			lastReplayFile = replayFile;

		} catch (EyetrackerException t) {
			// Only EyetrackerException is handled here: the buttons are reset, the session is
			// closed and an error dialog names the file. Other exceptions reach the caller, such
			// as the Start Replay Session listener, which logs them.
			log.log(Level.SEVERE, "Could not create session, file: '" + replayFile + "'", t);
			this.setEnabledConnected(false);
			m_manager.closeSession();
			JOptionPane.showMessageDialog(null,
					"Could not create replay session, an error occurred!\n\n" +
					"File was: " + replayFile + "\n\n" +
					"Please see the log for details!",
					"Error opening session", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void closeSession() {
		// The manager is closed first, so the sub-panel refresh inside setEnabledConnected sees
		// the session as it is after the close.
		m_manager.closeSession();
		this.setEnabledConnected(false);
	}

	public void startTracking() {
		try {
			// The buttons flip only when the manager call returns normally; on an exception the
			// failure is logged and the buttons stay as they were.
			m_manager.startTracking();
			this.setEnabledTracking(true);
		} catch (Exception t) {
			log.log(Level.SEVERE, "Could not start tracking", t);
		}
	}

	public void stopTracking() {
		try {
			// As with startTracking, the buttons change only when the manager call succeeds.
			m_manager.stopTracking();
			this.setEnabledTracking(false);
		} catch (Exception t) {
			log.log(Level.SEVERE, "Could not stop tracking", t);
		}
	}
}
