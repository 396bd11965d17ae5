package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.util.Map;
import java.util.prefs.Preferences;

/**
 * Filter for recording calibration data. Reads the stimulus state attached
 * by the {@code CalibrationDrawingFilter}, averages the gaze positions while
 * a stimulus is fixated and stores the differences in the
 * {@code CalibrationManager}.
 */
public class CalibrationRecorderFilter extends AbstractEventFilter
{
    /** radius of a fixation point that need to be fulfilled for a valid 
     * data point */
    private int VALIDITY_RADIUS = 200;

    /** the complete X differences array. */
    private int[][] rightXDifferences;

    /** the complete Y differences array. */
    private int[][] rightYDifferences;

    /** the complete X differences array. */
    private int[][] leftXDifferences;

    /** the complete Y differences array. */
    private int[][] leftYDifferences;

    /** the accumulated raw X coordinate for the right eye. */
    private int accumulatedXRight;

    /** the accumulated raw X coordinate for the left eye. */
    private int accumulatedXLeft;

    /** the accumulated raw Y coordinate for the right eye. */
    private int accumulatedYRight;

    /** the accumulated raw Y coordinate for the left eye. */
    private int accumulatedYLeft;

    /** the count of accumulated values. */
    private int accCount;

    /** the x pixel for the current fixation/stimulus. */
    private int stimulusX;

    /** the y pixel for the current fixation/stimulus. */
    private int stimulusY;

    /** the current indexX to the calibration array. */
    private int indexX;

    /** the current indexY to the calibration array. */
    private int indexY;


    /**
     * The grid is fixed at 3x3, so INDEX_X and INDEX_Y from the drawing filter must be between 0
     * and 2.
     */
    @Override
    public void initialize(Preferences prefs) throws Exception
    {
        super.initialize(prefs);

        initForNewPoint();
        
        // These arrays are handed to CalibrationManager by reference, so each later point writes
        // into the same arrays the manager already holds.
        this.rightXDifferences = new int[3][3];
        this.rightYDifferences = new int[3][3];
        this.leftXDifferences = new int[3][3];
        this.leftYDifferences = new int[3][3];
    }


    private void initForNewPoint()
    {
        this.accumulatedXRight = 0;
        this.accumulatedXLeft = 0;

        this.accumulatedYRight = 0;
        this.accumulatedYLeft = 0;

        this.accCount = 0;

        this.stimulusX = -1;
        this.stimulusY = -1;

        this.indexX = -1;
        this.indexY = -1;
    }


    /**
     * While RECORD_STATUS is true, samples are accumulated. On the first event after it turns
     * false, the averaged difference is stored for the latched grid cell.
     */
    public void processTrackingEvent(Event e)
    {
        Map processed = 
            (Map) e.get("gazeDataProcessed");
        int xLeft = (Integer) processed.get("gazePixelXLeftEye");
        int yLeft = (Integer) processed.get("gazePixelYLeftEye");
        int xRight = (Integer) processed.get("gazePixelXRightEye");
        int yRight = (Integer) processed.get("gazePixelYRightEye");

        Map stimulus = 
            (Map) e.get(CalibrationDrawingFilter.class.getName());
        boolean record = (Boolean) stimulus.get(CalibrationDrawingFilter.RECORD_STATUS);

        if (record)
        {
            // -1 means no stimulus has been latched yet. Only the first recording event of a point
            // reads the position and the indices.
            if (this.stimulusX == -1)
            {
                this.stimulusX = (Integer) stimulus.get(CalibrationDrawingFilter.POSITION_X);
                this.stimulusY = (Integer) stimulus.get(CalibrationDrawingFilter.POSITION_Y);

                this.indexX = (Integer) stimulus.get(CalibrationDrawingFilter.INDEX_X);
                this.indexY = (Integer) stimulus.get(CalibrationDrawingFilter.INDEX_Y);
            }

            // A sample counts only when both eyes are within 200 px of the stimulus on each axis.
            // This is a square test, not a circle.
            if (Math.abs(xLeft - stimulusX) < VALIDITY_RADIUS &&
                    Math.abs(yLeft - stimulusY) < VALIDITY_RADIUS &&
                    Math.abs(xRight - stimulusX) < VALIDITY_RADIUS &&
                    Math.abs(yRight - stimulusY) < VALIDITY_RADIUS)
            {
                this.accumulatedXLeft += xLeft;
                this.accumulatedXRight += xRight;

                this.accumulatedYLeft += yLeft;
                this.accumulatedYRight += yRight;

                this.accCount++;
            }

        }
        else
        {
            if (this.stimulusX != -1)
            {
                // With no valid samples, the cell keeps its previous value, which is 0 at the
                // start.
                if (this.accCount > 0)
                {
                    // Stimulus minus the mean gaze, using integer division. Example: stimulus 500
                    // and a sum of 2970 over 6 samples gives a mean of 495 and a difference of 5.
                    this.rightXDifferences[this.indexX][this.indexY] = this.stimulusX - this.accumulatedXRight / this.accCount;
                    this.rightYDifferences[this.indexX][this.indexY] = this.stimulusY - this.accumulatedYRight / this.accCount;

                    this.leftXDifferences[this.indexX][this.indexY] = this.stimulusX - this.accumulatedXLeft / this.accCount;
                    this.leftYDifferences[this.indexX][this.indexY] = this.stimulusY - this.accumulatedYLeft / this.accCount;
                    
                    CalibrationManager.getInstance().setRightXDifferences(this.rightXDifferences);
                    CalibrationManager.getInstance().setRightYDifferences(this.rightYDifferences);                    
                    CalibrationManager.getInstance().setLeftXDifferences(this.leftXDifferences);
                    CalibrationManager.getInstance().setLeftYDifferences(this.leftYDifferences);
                }

                // Resetting lets the next recording phase latch a new stimulus.
                initForNewPoint();
            }
        }

        // Every event is forwarded, whether or not it was recorded.
        this.forwardEvent(e);
    }
}
