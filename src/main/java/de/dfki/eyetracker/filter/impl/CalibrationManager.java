package de.dfki.eyetracker.filter.impl;

/**
 * Class for keeping the calibration information in the same place.  
 */
public class CalibrationManager
{
    /** the only {@code CalibrationManager} instance. */
    private static CalibrationManager manager = null;

    /** <p>index for the right eye in the differences array.</p> */
    public static int EYE_RIGHT = 0;

    /** <p>index for the left eye in the differences array.</p> */
    public static int EYE_LEFT = 1;

    /** the differences, in pixel, for X and Y coordinates. */
    private int[][][][] diff = new int[2][2][1][1];

    /** the leftmost pixel range of the stimuli area. */
    private int leftmostPixel;

    /** the rightmost pixel range of the stimuli area. */
    private int rightmostPixel;

    /** the uppermost pixel range of the stimuli area. */
    private int uppermostPixel;

    /** the lowermost pixel range of the stimuli area. */
    private int lowermostPixel;


    /**
     * Make constructor private to disable instantiation.
     */
    private CalibrationManager()
    {
    }


    /**
     * Get the {@code CalibrationManager} instance.
     *
     * @return the {@code CalibrationManager} instance
     */
    public static CalibrationManager getInstance()
    {
        // Created on the first call; every later call returns that same instance.
        if (manager == null)
        {
            manager = new CalibrationManager();
        }

        return manager;
    }


    /**
     * Get the difference array for X coordinates.
     *
     * @param eye the index of the eye
     * @return the difference array for X coordinates
     */
    public int[][] getXDifferences(int eye)
    {
        // Returns the stored array itself, not a copy. eye must be EYE_RIGHT (0) or EYE_LEFT (1);
        // any other value throws ArrayIndexOutOfBoundsException.
        return diff[eye][0];
    }


    /**
     * Get the difference array for Y coordinates.
     *
     * @param eye the index of the eye
     * @return the difference array for Y coordinates
     */
    public int[][] getYDifferences(int eye)
    {
        return diff[eye][1];
    }


    /**
     * Set the array for the differences on the X axis.
     *
     * @param xDiff the array with calibration data for the X axis
     */
    public void setRightXDifferences(int[][] xDiff)
    {
        // Keeps the caller's array by reference, so later writes to it by the caller are seen
        // here.
        this.diff[EYE_RIGHT][0] = xDiff;
    }


    /**
     * Set the array for the differences on the Y axis.
     *
     * @param yDiff the array with calibration data for the Y axis
     */
    public void setRightYDifferences(int[][] yDiff)
    {
        this.diff[EYE_RIGHT][1] = yDiff;
    }


    /**
     * Set the array for the differences on the X axis.
     *
     * @param xDiff the array with calibration data for the X axis
     */
    public void setLeftXDifferences(int[][] xDiff)
    {
        this.diff[EYE_LEFT][0] = xDiff;
    }


    /**
     * Set the array for the differences on the Y axis.
     *
     * @param yDiff the array with calibration data for the Y axis
     */
    public void setLeftYDifferences(int[][] yDiff)
    {
        this.diff[EYE_LEFT][1] = yDiff;
    }


    public int getLeftmostPixel()
    {
        return leftmostPixel;
    }


    public void setLeftmostPixel(int leftmostPixel)
    {
        this.leftmostPixel = leftmostPixel;
    }


    public int getLowermostPixel()
    {
        return lowermostPixel;
    }


    public void setLowermostPixel(int lowermostPixel)
    {
        this.lowermostPixel = lowermostPixel;
    }


    public int getRightmostPixel()
    {
        return rightmostPixel;
    }


    public void setRightmostPixel(int rightmostPixel)
    {
        this.rightmostPixel = rightmostPixel;
    }


    public int getUppermostPixel()
    {
        return uppermostPixel;
    }


    public void setUppermostPixel(int uppermostPixel)
    {
        this.uppermostPixel = uppermostPixel;
    }


    /**
     * Pixel spacing between grid columns. For example, with leftmost 0, rightmost 1000 and 3
     * columns it is 1000 / 2 = 500. The column count comes from the left eye's X array, so all
     * four arrays are expected to share its shape. Fewer than two columns gives 0, which callers
     * treat as "no spacing".
     */
    private float getSpannedXPixelPerCell()
    {
        if (getXDifferences(EYE_LEFT).length < 2)
        {
            return 0;
        }

        return (rightmostPixel - leftmostPixel) / (getXDifferences(EYE_LEFT).length - 1.f);
    }


    /**
     * Pixel spacing between grid rows. The row count is the second dimension of the left eye's X
     * array.
     */
    private float getSpannedYPixelPerCell()
    {
        if (getXDifferences(EYE_LEFT)[0].length < 2)
        {
            return 0;
        }

        return (lowermostPixel - uppermostPixel) / (getXDifferences(EYE_LEFT)[0].length - 1.f);
    }


    /**
     * Bilinear interpolation of the calibration grid at a pixel. Returns {xDiff, yDiff}. Example:
     * with a spacing of 500 and xPixel 125, leftIndex is 0, rightIndex is 1 and leftWeight is 1 -
     * 125/500 = 0.75, so columns 0 and 1 are mixed 75:25.
     */
    public int[] getCorrectionForPoint(int xPixel, int yPixel, int eye)
    {
        int leftIndex = getLeftIndexFor(xPixel);
        int rightIndex = getRightIndexFor(xPixel, leftIndex);
        int upperIndex = getUpperIndexFor(yPixel);
        int lowerIndex = getLowerIndexFor(yPixel, upperIndex);

        float leftWeight = getWeightForLeftIndex(xPixel, leftIndex);
        float upperWeight = getWeightForUpperIndex(yPixel, upperIndex);

        // al1 and al2 are the two bracketing columns, each already mixed along Y by upperWeight.
        float al1 = upperWeight * getXDifferences(eye)[leftIndex][upperIndex] + (1 - upperWeight) * getXDifferences(eye)[leftIndex][lowerIndex];

        float al2 = upperWeight * getXDifferences(eye)[rightIndex][upperIndex] + (1 - upperWeight) * getXDifferences(eye)[rightIndex][lowerIndex];

        int xDiff = Math.round(leftWeight * al1 + (1 - leftWeight) * al2);


        // Same bilinear mix as for X, but along X first and then along Y.
        float au1 = leftWeight * getYDifferences(eye)[leftIndex][upperIndex] + (1 - leftWeight) * getYDifferences(eye)[rightIndex][upperIndex];
        float au2 = leftWeight * getYDifferences(eye)[leftIndex][lowerIndex] + (1 - leftWeight) * getYDifferences(eye)[rightIndex][lowerIndex];

        int yDiff = Math.round(upperWeight * au1 + (1 - upperWeight) * au2);

        int[] result = {xDiff, yDiff};
        return result;
    }


    private int getLeftIndexFor(int xPixel)
    {
        // Pixels outside the stimulus area clamp to the edge index. The right index is clamped the
        // same way, so both are equal there and the weight cancels out.
        if (xPixel <= leftmostPixel)
        {
            return 0;
        }
        if (xPixel >= rightmostPixel)
        {
            return getXDifferences(EYE_LEFT).length - 1;
        }
        float spannedXPixelPerCell = getSpannedXPixelPerCell();
        if (spannedXPixelPerCell == 0)
        {
            return 0;
        }

        // The cast truncates toward zero, which gives the grid line at or left of the pixel.
        return (int) ((xPixel - leftmostPixel) / spannedXPixelPerCell);
    }


    private int getRightIndexFor(int xPixel, int leftIndex)
    {
        if (xPixel <= leftmostPixel)
        {
            return 0;
        }

        if (xPixel >= rightmostPixel)
        {
            return getXDifferences(EYE_LEFT).length - 1;
        }

        // On an exact grid line both indices are the same, so one column gets all the weight.
        if (xPixel == getSpannedXPixelPerCell() * leftIndex + leftmostPixel)
        {
            return leftIndex;
        }

        return leftIndex + 1;
    }


    private int getUpperIndexFor(int yPixel)
    {
        if (yPixel <= uppermostPixel)
        {
            return 0;
        }

        if (yPixel >= lowermostPixel)
        {
            return getXDifferences(EYE_LEFT)[0].length - 1;
        }

        float spannedYPixelPerCell = getSpannedYPixelPerCell();
        if (spannedYPixelPerCell == 0)
        {
            return 0;
        }

        return (int) ((yPixel - uppermostPixel) / spannedYPixelPerCell);
    }


    private int getLowerIndexFor(int yPixel, int upperIndex)
    {
        if (yPixel <= uppermostPixel)
        {
            return 0;
        }

        if (yPixel >= lowermostPixel)
        {
            return getXDifferences(EYE_LEFT)[0].length - 1;
        }

        if (yPixel == getSpannedYPixelPerCell() * upperIndex + uppermostPixel)
        {
            return upperIndex;
        }

        return upperIndex + 1;
    }


    private float getWeightForLeftIndex(int xPixel, int leftIndex)
    {
        float spannedXPixelPerCell = getSpannedXPixelPerCell();
        if (spannedXPixelPerCell == 0)
        {
            return 0;
        }

        float distance = xPixel - spannedXPixelPerCell * leftIndex - leftmostPixel;
        // The weight is 1 on the left grid line and falls to 0 on the next one. When both indices
        // are equal, w*a + (1-w)*a = a, so out-of-range weights have no effect.
        return 1 - distance / spannedXPixelPerCell;
    }


    private float getWeightForUpperIndex(int yPixel, int upperIndex)
    {
        float spannedYPixelPerCell = getSpannedYPixelPerCell();
        if (spannedYPixelPerCell == 0)
        {
            return 0;
        }

        float distance = yPixel - spannedYPixelPerCell * upperIndex - uppermostPixel;
        return 1 - distance / spannedYPixelPerCell;
    }
}
