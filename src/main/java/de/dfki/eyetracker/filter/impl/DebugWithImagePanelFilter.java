/*
 * Base class for debug filters that draw on a BufferedImagePanel over a background image.
 * initialize creates the panel and loads an image when a filename preference is set. A
 * screen-changed system event later swaps in a screenshot, whose path is built from session
 * preferences and a suffix carried by the event. Each load ends in reinitPanel, which sizes the
 * panel to the image and copies the image into the panel's buffer, where subclasses then draw.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.event.SystemEvent;
import de.dfki.eyetracker.gui.BufferedImagePanel;
import de.dfki.eyetracker.util.PreferencesUtil;
import de.dfki.util.event.Event;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;

public abstract class DebugWithImagePanelFilter extends AbstractEventFilter {
    public static final Logger log = Logger.getLogger(DebugWithImagePanelFilter.class.getName());


    // ============================================== PROTECTED MEMBER ==================================================
    protected BufferedImagePanel panel = null;
    protected BufferedImage img = null;
    protected String imgFile = null;

    // ================================================== CONSTANTS =====================================================
    public static final String PREFKEY_BACKGROUND_IMAGE_FILENAME = "BackgroundImageFilename";
    public static final String PREFKEY_BACKGROUND_IMAGE_SUFFIX = "BackgroundImageSuffix";


    @Override
    public Preferences getDefaultPreferences() {
        Preferences defaultPrefs = PreferencesUtil.newPreferences();
        // Only the suffix has a default; no default filename is set here.
        defaultPrefs.put(PREFKEY_BACKGROUND_IMAGE_SUFFIX, ".screenshot.png");
        return defaultPrefs;
    }

    @Override
    public Map<String, String> getPreferenceDescription() {
        Map<String, String> desc = new HashMap<String, String>();

        desc.put(PREFKEY_BACKGROUND_IMAGE_FILENAME,
                "path to the image file that should be set as background image of the panel. " +
                "If this parameter is empty, the filename of the image will be built " +
                "using the session name and the SUFFIX.");

        desc.put(PREFKEY_BACKGROUND_IMAGE_SUFFIX,
                "if no BACKGROUND_IMAGE_FILENAME is set, the filename will be built using " +
                "the session name and this suffix (like " +
                "2006-11-15T12-49-55.screenshot.png)");

        return desc;
    }

    @Override
    public void initialize(Preferences prefs) throws Exception {
        super.initialize(prefs);

        // The panel must exist before loadImage, since createClearImage reads its background color
        // and reinitPanel resizes it.
        panel = new BufferedImagePanel();

        // load image from configured file (optional)
        String s = getPreference(PREFKEY_BACKGROUND_IMAGE_FILENAME);
        if (s != null) {
            imgFile = s;
            loadImage(imgFile);
        }
    }





    @Override
    public void processSystemEvent(Event evt) {
        if (SystemEvent.isTypeScreenChanged(evt)) {
            String sessionName = getPreference("SessionName");
            String dirName = getPreference("SessionDirectory");
            String suffix = evt.getAsString("Screenshot Filename Suffix");

            // The suffix comes from the event, not from the BackgroundImageSuffix preference; for
            // example directory "data", session "s1" and suffix ".screenshot.png" give
            // "data/s1.screenshot.png" where the separator is '/'.
            imgFile = dirName + File.separatorChar + sessionName + suffix;
            loadImage(imgFile);
        }
        forwardEvent(evt);
    }





    protected void loadImage(String filename) {
        try {
            log.finer("loading image from file '" + filename + "' ...");
            File f = new File(filename);

            if (f.exists()) {
                img = ImageIO.read(f);
                // ImageIO.read returns null when no reader handles the format; turning that into
                // an IOException sends it down the same blank-image fallback as a read error.
                if (img == null) throw new IOException("no reader for the image format");
                log.finer("image loaded");
            } else {
                log.warning("File '" + filename + "' doesn't exist, no image loaded");
                // Both failure paths leave img as a 1024x768 blank image, so reinitPanel below
                // still has an image to size the panel from.
                createClearImage(1024, 768);
            }
        } catch (IOException e) {
            log.log(Level.SEVERE, "Image '" + filename + "' could not be loaded!", e);
            // write empty image
            createClearImage(1024, 768);
        }
        reinitPanel();
    }

    protected void reinitPanel() {
        // (re-) init the panel with dimension ...
        panel.reinitialize(img.getWidth(panel), img.getHeight(panel));

        // copy image into buffer
        panel.getBufferImage().getGraphics().drawImage(img, 0, 0, panel);

        panel.revalidate();
        panel.repaint();
    }

    private void createClearImage(int width, int height) {
        log.fine("constructing empty image with size " + width + " x " + height);
        // Filling with the panel's background color makes the blank image match the surrounding
        // panel.
        img = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics g = img.getGraphics();
        g.setColor(panel.getBackground());
        g.fillRect(0, 0, img.getWidth(panel), img.getHeight(panel));
    }
}
