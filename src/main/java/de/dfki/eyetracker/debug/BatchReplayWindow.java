/*
 * Small frame with two buttons stacked vertically: a start/pause toggle above a stop button. Each
 * button is created on the first call to its getter, and the same instance is returned after that.
 * BatchReplay gets both buttons through their getters, attaches its listeners and switches the
 * toggle text using the constants defined here.
 */
package de.dfki.eyetracker.debug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BatchReplayWindow extends JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * These labels are shared with BatchReplay, which switches the toggle button among them as the
     * replay is started, paused and resumed.
     */
    protected static final String BUTTON_TEXT_START = "Start";
    protected static final String BUTTON_TEXT_PAUSE = "Pause";
    protected static final String BUTTON_TEXT_RESUME = "Resume";

    private JPanel jContentPane = null;
    private JButton buttonStartPauseBatch = null;
    private JButton buttonStopBatchReplay = null;

    /**
     * This is the default constructor
     */
    public BatchReplayWindow() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The frame opens at 300 by 200 pixels. The buttons are laid out by the content pane's
        // GridBagLayout.
        this.setSize(300, 200);
        this.setTitle("Batch Replay for Eyetracker2Java");
        this.setContentPane(getJContentPane());
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Both buttons sit in column 0, the toggle in row 0 and stop in row 1, each with a 5-pixel
        // inset on every side.
        if (jContentPane == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(getButtonStartPauseBatch(), gridBagConstraints);
            jContentPane.add(getButtonStopBatchReplay(), gridBagConstraints1);
        }
        return jContentPane;
    }

    /**
     * This method initializes the start/pause button
     * 
     * @return javax.swing.JButton
     */
    public JButton getButtonStartPauseBatch() {
        // Creating the button once means the content pane and BatchReplay work on the same
        // instance. It starts with the Start label, which matches the idle state.
        if (buttonStartPauseBatch == null) {
            buttonStartPauseBatch = new JButton();
            buttonStartPauseBatch.setText(BUTTON_TEXT_START);
        }
        return buttonStartPauseBatch;
    }

    /**
     * This method initializes the stop button
     * 
     * @return javax.swing.JButton
     */
    public JButton getButtonStopBatchReplay() {
        // The stop button keeps the fixed label Stop. BatchReplay only enables or disables it and
        // never changes its text.
        if (buttonStopBatchReplay == null) {
            buttonStopBatchReplay = new JButton();
            buttonStopBatchReplay.setText("Stop");
        }
        return buttonStopBatchReplay;
    }
}
