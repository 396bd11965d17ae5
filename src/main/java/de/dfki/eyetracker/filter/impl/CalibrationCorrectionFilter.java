package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.util.Map;

/**
 * Filter for correcting gaze coordinates with the calibration 
 * scheme held by the {@code CalibrationManager}.
 */
public class CalibrationCorrectionFilter extends AbstractEventFilter
{
    /**
     * Correct incoming events according to the current calibration 
     * scheme and forward them.
     * 
     * @param e the event to filter
     */
    public void processTrackingEvent(Event e)
    {
        // The processed map is changed in place, so every holder of this event sees the corrected
        // values. All four pixel entries must be Integers.
        Map<String, Object> processed = 
            (Map<String, Object>) e.get("gazeDataProcessed");
        int leftX = (Integer) processed.get("gazePixelXLeftEye");
        int rightX = (Integer) processed.get("gazePixelXRightEye");
        int leftY = (Integer) processed.get("gazePixelYLeftEye");
        int rightY = (Integer) processed.get("gazePixelYRightEye");
        
        CalibrationManager manager = CalibrationManager.getInstance();
        int[] leftCorrection = manager.getCorrectionForPoint(leftX, leftY,
                CalibrationManager.EYE_LEFT);
        int[] rightCorrection = manager.getCorrectionForPoint(rightX, rightY,
                CalibrationManager.EYE_RIGHT);
                
        // Corrections are offsets, looked up from uncorrected coordinates before any write: x 500
        // with correction [-3, 4] becomes 497.
        processed.put("gazePixelXLeftEye", leftX + leftCorrection[0]);
        processed.put("gazePixelYLeftEye", leftY + leftCorrection[1]);
        processed.put("gazePixelXRightEye", rightX + rightCorrection[0]);
        processed.put("gazePixelYRightEye", rightY + rightCorrection[1]);
        
        this.forwardEvent(e);
    }
}
