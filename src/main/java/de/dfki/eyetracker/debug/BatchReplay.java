/*
 * Replays a list of recorded sessions one after another in the main side bar, wrapping back to the
 * first file after the last. The list is read from batch.txt in the config directory, and a
 * bundled default is copied there if the file is missing. The batch window's toggle button moves
 * between start, pause and resume using the started and running flags, and its stop button resets
 * both flags. Each opened session gets a fresh BatchFilter connected to the output of its last
 * filter. When that filter sees a session-stopped event, it closes the session, opens the next
 * file and resumes tracking at the previous speed.
 */
package de.dfki.eyetracker.debug;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.filter.FilterRegistry;
import de.dfki.eyetracker.filter.impl.AbstractEventFilter;
import de.dfki.eyetracker.gui.MainSideBar;
import de.dfki.eyetracker.session.ReplaySession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.util.event.Event;
import de.dfki.util.io.FileAccessEnv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class BatchReplay {

    public static final Logger log = Logger.getLogger(BatchReplay.class.getName());

    protected MainSideBar msb = null;
    protected BatchReplayWindow brw = null;
    protected JButton buttonToggleStart = null;
    protected JButton buttonStop = null;
    /**
     * The two flags encode three states: both false means idle, both true means playing, and
     * started true with running false means paused.
     */
    protected boolean started = false;
    protected boolean running = false;

    protected List<String> replayFiles = null;
    /**
     * replayCounter is the index of the next file to open and wraps around the list. errorCounter
     * counts consecutive failed opens and is reset by any success.
     */
    protected int replayCounter = 0;
    protected int errorCounter = 0;
    /**
     * This initial filter is never connected to anything. It exists so that stopReplay and
     * openNextReplay always have a filter to deactivate.
     */
    protected BatchFilter filter = null;

    public static void main(String[] args) {
        BatchReplay batch = new BatchReplay();
        batch.initialize();
    }

    private BatchReplay() {
    }

    private void initialize() {
        EyeTracker2Java.initialize();

        replayFiles = getBatchFilenames();
        // An empty list, caused by a missing, unreadable or comments-only batch file, shows an
        // error dialog and exits with status 1. Because of this exit, replayFiles is never empty
        // afterwards.
        if (replayFiles.size() == 0) {
            FileAccessEnv fae = EyeTracker2Java.getFileAccessEnv();
            File batchFile = fae.config().getAbsoluteFile("batch.txt");
            JOptionPane.showMessageDialog(null,
                "There are no replay files specified in 'batch.txt'. The file is located in your home directory under '" +
                    batchFile.getAbsolutePath() + "'.\n\n" +
                    "Simply put the absolut path of one replay session per line.",
                "No replay files specified",
                JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }

        filter = new BatchFilter();
        msb = new MainSideBar();
        msb.getComboFilterChains().setSelectedItem("BBoxReplayChain");
        brw = new BatchReplayWindow();
        // Closing the batch window also disposes the main side bar, stops the replay and tears
        // down the shared objects.
        brw.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                brw.dispose();
                msb.dispose();
                stopReplay();
                EyeTracker2Java.tearDown();
            }
        });
        buttonToggleStart = brw.getButtonStartPauseBatch();
        buttonStop = brw.getButtonStopBatchReplay();

        buttonToggleStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The toggle button's action depends on the current state: idle starts, playing
                // pauses, and paused resumes.
                if (!started) {
                    startReplay();
                } else if (started && running) {
                    pauseReplay();
                } else if (started && !running) {
                    resumeReplay();
                }
            }
        });

        // Stop stays disabled until startReplay enables it, and stopReplay disables it again.
        buttonStop.setEnabled(false);
        buttonStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopReplay();
            }
        });

        msb.setVisible(true);
        brw.setVisible(true);
    }

    /**
     * The modulo runs before indexing, which keeps the counter in range. For example, with 3 files
     * and a counter of 3, the counter becomes 0, file 0 is returned and the counter is left at 1.
     */
    public File getNextReplayFile() {
        replayCounter %= replayFiles.size();
        return new File(replayFiles.get(replayCounter++));
    }

    /**************************************************************************************
     * Replay related functions
     *************************************************************************************/

    protected void startReplay() {
        // The flags and buttons are updated first, then a session is opened, and tracking starts
        // only after that, so there is a session to track.
        running = true;
        started = true;
        buttonToggleStart.setText(BatchReplayWindow.BUTTON_TEXT_PAUSE);
        buttonStop.setEnabled(true);
        openNextReplay();
        msb.startTracking();
    }

    protected void pauseReplay() {
        running = false;
        buttonToggleStart.setText(BatchReplayWindow.BUTTON_TEXT_RESUME);
        msb.stopTracking();
    }

    protected void resumeReplay() {
        running = true;
        buttonToggleStart.setText(BatchReplayWindow.BUTTON_TEXT_PAUSE);
        msb.startTracking();
    }

    protected void stopReplay() {
        running = false;
        started = false;
        buttonToggleStart.setText(BatchReplayWindow.BUTTON_TEXT_START);
        buttonStop.setEnabled(false);
        // Deactivating the filter before closing the session means any session-stopped event that
        // arrives afterwards no longer advances to the next file.
        filter.deactivate();
        msb.closeSession();

    }

    protected void openNextReplay() {

        // Tries successive files until the session manager reports an open session. With 3 files
        // that all fail, errorCounter reaches 3 after each file has been tried once, and the
        // program exits. Because a success resets the counter, only consecutive failures count
        // toward this limit.
        do {
            msb.openReplaySession(getNextReplayFile());
            if (TrackingSessionManager.getInstance().getSession() != null) {
                errorCounter = 0;
                break;
            } else {
                errorCounter++;
                if (errorCounter >= replayFiles.size()) {
                    JOptionPane.showMessageDialog(null,
                        "Couldn't open any of the replay sessions in the batchfile! \n\nExiting",
                        "Fatal Error", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }
        } while (true);
        // deactivate the previous filter
        filter.deactivate();
        // get the FilterRegistry
        FilterRegistry r = TrackingSessionManager.getInstance().getFilterRegistry();
        // create the new filter
        filter = new BatchFilter();
        // connect to the last filter
        filter.connectToOutput(r.getLastFilter().getOutput());
    }

    // register a listener for stop event and react to replay speed
    class BatchFilter extends AbstractEventFilter {

        /**
         * Once deactivated, the filter ignores system events, and it is never reactivated. A new
         * filter is created instead.
         */
        protected boolean active = true;

        public void deactivate() {
            active = false;
        }

        @Override
        public void processTrackingEvent(Event e) {
            // discard events
        }

        @Override
        public void processSystemEvent(Event e) {
            if (!active) {
                return;
            }
            // The speed is read while the session is still open, because closeSession ends it. The
            // cast assumes the current session is a ReplaySession. The speed is then written back
            // to the replay panel's spinner so that the next file plays at the same speed.
            if (isSessionStoppedEvent(e)) {
                ReplaySession rs = (ReplaySession) TrackingSessionManager.getInstance()
                    .getSession();
                double speed = rs.getSpeed();
                msb.closeSession();
                openNextReplay();
                msb.startTracking();
                msb.getReplayPanel().getSpinSpeed().setValue(speed);
            }
        }

    }

    /**************************************************************************************
     * Batch file related functions
     *************************************************************************************/
    /**
     * Get the filepointer to the batch configuration file.
     * 
     * @return FileInputStream the filepointer to the batch file.
     */
    private FileInputStream getBatchFileInputStream() {
        // If batch.txt is missing, the bundled default is copied first. Any failure while copying
        // or opening is logged, and null is returned.
        FileAccessEnv fae = EyeTracker2Java.getFileAccessEnv();
        File batchFile = fae.config().getAbsoluteFile("batch.txt");
        FileInputStream batchStream = null;
        try {
            if (!batchFile.exists()) {
                log.info("'batch.txt' not found, copying default from resources ...");
                FileUtils.copyInputStreamToFile(
                    EyeTracker2Java.class.getResourceAsStream("/de/dfki/eyetracker/config/batch.txt"),
                    batchFile);
            }
            batchStream = new FileInputStream(batchFile);
        } catch (Exception e) {
            log.log(Level.SEVERE,
                "Could not load batch file '" + batchFile + "'", e);
        }
        return batchStream;

    }

    /**
     * Read all filenames from the batchfile and store them in a String List. Filenames in the batchfile must
     * be seperated by returns, comments are indicated by the '#' character and only allowed at the beginning
     * of a comment line.
     * 
     * @return List of filenames as String.
     */
    private List<String> getBatchFilenames() {
        FileInputStream batchStream = getBatchFileInputStream();
        List<String> list = new ArrayList<String>();

        // A null stream produces an empty list, which initialize treats as having no replay files.
        if (batchStream == null) {
            return list;
        }

        String s = "";
        // Try-with-resources closes the reader and, through it, the underlying file stream.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(batchStream))) {
            do {
                s = in.readLine();
                if (s == null) {
                    log.finer("end of file reached");
                    break;
                }
                // Trimming happens before the checks. A line such as "  # note" therefore counts
                // as a comment, and a line of only spaces counts as empty.
                s = s.trim();
                if (s.startsWith("#")) {
                    log.finer("line was a comment");
                } else {
                    if (s.length() == 0) {
                        log.finer("line was empty");
                    } else {
                        log.finer("found filename: " + s);
                        list.add(s);
                    }
                }
            } while (true);
        } catch (EOFException e) {
            log.finer("end of file reached");
        } catch (IOException e) {
            // An I/O error partway through is logged, and the filenames read up to that point are
            // still returned.
            log.log(Level.SEVERE, "Unexpected IOException", e);
        }
        return list;
    }

}
