/*
 * Logs, at FINEST level, the left-eye gaze pixels, both eye distances, the combined timestamp and
 * both pupil diameters of each tracking event. It also stamps black markers for both eyes into the
 * image buffer inherited from DebugWithImagePanelFilter, then forwards the event.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.util.event.Event;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

public class DebugRawDataTrackingFilter extends DebugWithImagePanelFilter {
    public static final Logger log = Logger.getLogger(DebugRawDataTrackingFilter.class.getName());

    @Override
    public void initialize(Preferences prefs) throws Exception {
        super.initialize(prefs);

        // super.initialize creates the panel, so it must run before the panel is added to the
        // pinboard here.
        EyeTracker2Java.getPinboard().addScrollPanel(panel, "Raw Data");
    }

    @Override
    public void processTrackingEvent(Event e) {

        /**
         * Extract the data from the Event
         * ======================================================================
         */
        @SuppressWarnings("unchecked")
        Map<String, Object> processed = (Map<String, Object>) e.get("gazeDataProcessed");
        int xLeft   = (Integer) processed.get("gazePixelXLeftEye");
        int yLeft   = (Integer) processed.get("gazePixelYLeftEye");

        int xRight  = (Integer) processed.get("gazePixelXRightEye");
        int yRight  = (Integer) processed.get("gazePixelYRightEye");

        log.finest("( "+xLeft+" ; "+yLeft+" )");

        @SuppressWarnings("unchecked")
        Map<String, Object> raw = (Map<String, Object>) e.get("gazeDataRaw");

        double dl = (Double) raw.get("distanceLeftEye");
        double dr = (Double) raw.get("distanceRightEye");

        log.finest("( "+dl+" ; "+dr+" )");

        int micros = (Integer) raw.get("timeStampMicroSec");
        int secs = (Integer) raw.get("timeStampSec");

        // The long literal makes the sum long, so seconds times a million cannot overflow int; for
        // example 5 s and 250 µs give 5000250.
        log.finest("time: "+(secs*1000000L+micros));

        double pl = (Double) raw.get("pupilDiameterLeftEye");
        double pr = (Double) raw.get("pupilDiameterRightEye");

        Graphics g = panel.getBufferImage().getGraphics();
        g.setColor(Color.BLACK);

        // The left eye gets a 5x5 square outline and the right eye a circle outline; nothing in
        // this class erases them, so the marks build up as a trail in the buffer.
        g.drawRect(xLeft-2, yLeft-2, 5, 5);
        g.drawOval(xRight-2, yRight-2, 5, 5);
        g.dispose();

        log.finest("pulil left: "+pl+"  - right: "+pr);
        panel.repaint();

        forwardEvent(e);
    }
}
