package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

/**
 * Filter for drawing calibration stimuli. On the first tracking event it
 * shows a screen-sized frame and launches a thread for drawing the stimuli;
 * the current stimulus state is attached to each forwarded event.
 */
public class CalibrationDrawingFilter extends AbstractEventFilter
{
    /** <p>the speed at which elements are drawn on the calibration screen.</p> */
    private static final double DRAWING_SPEED = 7;

    /** <p>radius of the calibration marks.</p> */
    private static final int RADIUS = 20;

    /** <p>border margin (x, y) of the calibration screen.</p> */
    private static final int MARGIN = 100;

    /** the X coordinate (in pixels) of the current stimulus position. */
    public static final String POSITION_X = "posX";

    /** the Y coordinate (in pixels) of the current stimulus position. */
    public static final String POSITION_Y = "posY";

    /** the X index of the current stimulus position. */
    public static final String INDEX_X = "indexX";

    /** the Y index of the current stimulus position. */
    public static final String INDEX_Y = "indexY";

    /** 
     * whether the participants should fixate the stimulus (true) or 
     * just follow it (false). 
     */
    public static final String RECORD_STATUS = "recStatus";

    /** <p>the {@code JFrame} to draw to.</p> */
    private JFrame frame = null;

    /** <p>the worker thread.</p> */
    private DrawingThread thread = null;

    
    /**
     * Prepares a white frame the size of the screen. The calibration area is the screen inset by
     * MARGIN on each side; on a 1920x1080 screen that is x 100..1820 and y 100..980.
     */
    public void initialize(Preferences prefs) throws Exception
    {
        super.initialize(prefs);   
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screen = toolkit.getScreenSize();
        this.frame = new JFrame();
        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.frame.setPreferredSize(screen);
        this.frame.setMinimumSize(screen);
        this.frame.setBackground(Color.WHITE);
        this.frame.setForeground(Color.WHITE);
        this.frame.getContentPane().setBackground(Color.WHITE);
        this.frame.getContentPane().setForeground(Color.WHITE);
        
        CalibrationManager manager = CalibrationManager.getInstance();
        manager.setLeftmostPixel(MARGIN);
        manager.setRightmostPixel(screen.width - MARGIN);
        manager.setUppermostPixel(MARGIN);
        manager.setLowermostPixel(screen.height - MARGIN);
        
    }
    
    
    public void processTrackingEvent(Event e)
    {
        // The first event shows the frame and starts the thread. The field is never cleared, so
        // the sequence runs only once per filter instance.
        if (this.thread == null)
        {
            this.frame.setVisible(true);
            this.thread = new DrawingThread();
            this.thread.start();
        }
        
        // After the thread has finished, the frame is hidden and events are no longer forwarded.
        if (!this.thread.isAlive())
        {
            this.frame.setVisible(false);
        }
        else
        {
            Map<String, Object> map = new HashMap<String, Object>();
            // These are the target point's values. During a move they already refer to the point
            // the ball is heading to, not the ball's current position.
            map.put(POSITION_X, this.thread.getCurrentX());
            map.put(POSITION_Y, this.thread.getCurrentY());
            map.put(INDEX_X, this.thread.getCurrentIndexX());
            map.put(INDEX_Y, this.thread.getCurrentIndexY());
            map.put(RECORD_STATUS, this.thread.getRecordStatus());
            
            // The stimulus map is attached under this class's fully qualified name.
            e.put(this.getClass().getName(), map);
            
            this.forwardEvent(e);
        }
    }
    

    /**
     * Thread class for drawing and keeping track of the calibration stimuli.
     */
    private class DrawingThread extends Thread
    {
        /** the x coordinate of the current stimulus position. */
        private volatile int currentX = -1;

        /** the y coordinate of the current stimulus position. */
        private volatile int currentY = -1;

        /** the x index of the current stimulus position. */
        private volatile int currentIndexX = 0;

        /** the y index of the current stimulus position. */
        private volatile int currentIndexY = 0;

        /** whether to record gaze data (true) or not (false). */
        private volatile boolean record = false;


        /**
         * Create a new drawing thread.
         */
        private DrawingThread()
        {
        }

        
        public void run()
        {
            frame.setBackground(Color.WHITE);

            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screen = toolkit.getScreenSize();

            // Gives the newly shown frame 500 ms before the first stimulus.
            sleepQuietly(500);

            // Column and row positions of a 3x3 grid: margin, centre and opposite margin.
            int[] xs = {MARGIN, screen.width / 2, screen.width - MARGIN};
            int[] ys = {MARGIN, screen.height / 2, screen.height - MARGIN};

            // All nine grid points are visited once each, in a new random order per run.
            List<Integer> list = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8);
            Collections.shuffle(list);

            int lastIndexX = 0;
            int lastIndexY = 0;
            for (int i = 0; i < list.size(); i++)
            {
                int index = list.get(i);
                
                // Index to grid position: for example, 5 gives column 2, row 1, which is
                // (screen.width - MARGIN, screen.height / 2).
                int indexX = index % 3;
                int indexY = index / 3;
                
                this.currentIndexX = indexX;
                this.currentIndexY = indexY;
                
                this.currentX = xs[indexX];
                this.currentY = ys[indexY];
                
                if (i > 0)
                {
                    // move the ball from the previous to the next point
                    drawLine(xs[lastIndexX], ys[lastIndexY], xs[indexX], ys[indexY]);
                }
                else
                {
                    // draw ball
                    drawImage(xs[indexX], ys[indexY], RADIUS);

                    // wait a little, so the subject can see the still ball
                    sleepQuietly(600); 
                }

                drawFixationPoint(xs[indexX], ys[indexY]);

                lastIndexX = indexX;
                lastIndexY = indexY;
            }

            sleepQuietly(100);
        }

        
        /**
         * Draw a line from (x1, y1) to (x2, y2).  
         * 
         * @param x1 the X coordinate of the starting point
         * @param y1 the Y coordinate of the starting point
         * @param x2 the X coordinate of the end point
         * @param y2 the Y coordinate of the end point
         */
        private void drawLine(int x1, int y1, int x2, int y2)
        {
            double xDist = x2 - x1;
            double yDist = y2 - y1;
            // Consecutive points in the shuffle are distinct, so the distance is above zero. For
            // example, (100,100) to (960,100) gives 860 pixels and an xStep of 7.
            double distance = Math.sqrt(xDist * xDist + yDist * yDist);

            double xStep = (xDist / distance) * DRAWING_SPEED;
            double yStep = (yDist / distance) * DRAWING_SPEED;

            double currentX = x1;
            double currentY = y1;

            // The int counter advances by DRAWING_SPEED, so there are floor(distance / 7) + 1
            // steps of about 1 ms each. The ball can end up to one step past the target, and
            // drawFixationPoint redraws it at the exact point.
            for (int i = 0; i <= distance; i += DRAWING_SPEED)
            {
                sleepQuietly(1);
                currentX += xStep;
                currentY += yStep;
                drawImage((int) currentX, (int) currentY, RADIUS);
            }
        }


        /**
         * Draw a fixation point at the given position.
         * 
         * @param x the x coordinate
         * @param y the y coordinate
         */
        private void drawFixationPoint(int x, int y)
        {
            drawImage(x, y, RADIUS);

            // wait a little before recording starts
            sleepQuietly(600);

            // starting to fixate
            this.record = true; 

            // shrink the circle while the subject fixates it
            int minRadius = 4;
            // The radius shrinks from 20 to 5 in 16 frames, each sleeping 1500 / 16 = 93 ms
            // (integer division). Recording is true for about 1.5 s.
            for (int i = RADIUS; i > minRadius; i--)
            {
                drawImage(x, y, i);
                sleepQuietly(1500 / (RADIUS - minRadius));
            }

            // fixating is done
            this.record = false;
        }

        /**
         * Both start at 0, so the first erase paints a white circle at the top-left corner.
         * Erasing always uses the full RADIUS, which covers any smaller drawn circle.
         */
        int lastX = 0;
        int lastY = 0;
        /**
         * Draw an image at the given position, with the given radius.
         * 
         * @param x the X coordinate
         * @param y the Y coordinate
         * @param radius the radius for the image
         */
        private void drawImage(int x, int y, int radius)
        {
            // Paints directly on the frame's graphics, outside paint(), so anything a repaint
            // clears is not drawn again.
            Graphics g = frame.getGraphics();

            // erase the previous image
            g.setColor(Color.WHITE);
            g.fillOval(lastX - RADIUS, lastY - RADIUS, 2 * RADIUS, 2 * RADIUS);
            
            // draw new image
            g.setColor(Color.BLUE);
            g.fillOval(x - radius, y - radius, radius * 2, radius * 2);
            g.setColor(Color.WHITE);
            // The small white centre dot marks the exact fixation point.
            g.fillOval(x - 2, y - 2, 4, 4);
            lastX = x;
            lastY = y;
            g.dispose();
        }

        
        /**
         * Get the x coordinate of the current stimulus position.
         * 
         * @return the x coordinate of the current stimulus position
         */
        public int getCurrentX()
        {
            return this.currentX;
        }


        /**
         * Get the y coordinate of the current stimulus position.
         * 
         * @return the y coordinate of the current stimulus position
         */
        public int getCurrentY()
        {
            return this.currentY;
        }


        /**
         * Get the x index of the current stimulus position.
         * 
         * @return the x index of the current stimulus position
         */
        public int getCurrentIndexX()
        {
            return this.currentIndexX;
        }


        /**
         * Get the y index of the current stimulus position.
         * 
         * @return the y index of the current stimulus position
         */
        public int getCurrentIndexY()
        {
            return this.currentIndexY;
        }

        
        /**
         * Get whether the subjects should try to record fixation data 
         * right now.
         * 
         * @return the status of whether the subjects should fixate their 
         *      gaze. 
         */
        public boolean getRecordStatus()
        {
            return this.record;
        }


        /**
         * Sleep for {@code t} milli-seconds, ignoring any exception 
         * that may occur.
         * 
         * @param t the time to sleep
         */
        private void sleepQuietly(long t)
        {
            try
            {
                // An interrupt is swallowed and only cuts the current sleep short, so the sequence
                // continues.
                Thread.sleep(t);
            }
            catch (Exception e)
            {
            }
        }
    }
}
