/*
 * Opens one screen-sized debug window per filter instance and, for each tracking event, paints the
 * midpoint of both eyes' gaze pixels as a blue ring, plus a red dot for the left eye and a green
 * dot for the right eye. Before each marker is redrawn, its old spot is painted light gray, using
 * the positions kept in the lastX/lastY field pairs. Events are forwarded unchanged whether or not
 * anything is drawn.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.util.event.Event;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class DebugDrawingFilter extends AbstractEventFilter {

	/**
	 * Shared by all instances: each initialize call titles its window with the current value and
	 * then increments it, so windows read 1, 2, 3 in creation order.
	 */
	private static int n = 1;

	private JFrame frame = null;

	@Override
	public void initialize(Preferences prefs) throws Exception {
		super.initialize(prefs);

		frame = new JFrame();
		frame.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
		frame.setMinimumSize(new Dimension(200, 200));
		frame.setTitle(String.valueOf(n));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		n++;
	}

	@Override
	public void processTrackingEvent(Event e) {

		// lastX stays -1 until drawImage first runs, so the window is made visible on the first
		// event.
		if (lastX == -1)
			frame.setVisible(true);

		/**
		 * Extract the data from the Event
		 * ======================================================================
		 */
		@SuppressWarnings("unchecked")
		Map<String, Object> processed = (Map<String, Object>) e.get("gazeDataProcessed");
		int xLeft = ((Integer) processed.get("gazePixelXLeftEye")).intValue();
		int yLeft = ((Integer) processed.get("gazePixelYLeftEye")).intValue();

		int xRight = ((Integer) processed.get("gazePixelXRightEye")).intValue();
		int yRight = ((Integer) processed.get("gazePixelYRightEye")).intValue();

		// With DISPOSE_ON_CLOSE, closing the window makes it non-displayable; drawing then stops,
		// but events still pass on.
		if (frame.isDisplayable()) {
			// Integer division truncates the midpoint, e.g. left x 101 and right x 104 give 102.
			drawImage((xLeft + xRight) / 2, (yLeft + yRight) / 2);

			drawLeftPoint(xLeft, yLeft);
			drawRightPoint(xRight, yRight);
		}

		forwardEvent(e);
	}
	
	private void drawImage(int x, int y) {
		
		Graphics g = frame.getGraphics();
		
		/*
		 * draw cross
		 */
		g.drawLine(0, 0, 1000, 1000);
		g.drawLine(0, 100, 1000, 100);
		g.drawLine(100, 0, 100, 1000);
		
		/*
		 * clear last point
		 */
		int radius = 10;
		g.setColor(Color.LIGHT_GRAY);
		g.fillOval(lastX-radius, lastY-radius, 2*radius, 2*radius);
		
		/*
		 * draw new point
		 */
		g.setColor(Color.BLUE);
		g.fillOval(x-radius, y-radius, 2*radius, 2*radius);
		// The smaller light gray disc inside the blue 20-pixel disc leaves a blue ring 5 pixels
		// wide.
		radius = 5;
		g.setColor(Color.LIGHT_GRAY);
		g.fillOval(x-radius, y-radius, 2*radius, 2*radius);
		
		
		/*
		 * remember information
		 */
		lastX = x;
		lastY = y;
		g.dispose();
	}
	
	/**
	 * -1 marks that no midpoint has been drawn yet; processTrackingEvent checks it to decide when
	 * to show the window.
	 */
	int lastX = -1;
	int lastY = -1;
	
	private void drawLeftPoint(int x, int y) {
		
		Graphics g = frame.getGraphics();
		
		/*
		 * clear last point
		 */
		g.setColor(Color.LIGHT_GRAY);
		g.fillOval(lastXLeft-2, lastYLeft-2, 3, 3);
		
		/*
		 * draw new point
		 */
		g.setColor(Color.RED);
		g.fillOval(x-2, y-2, 3, 3);
		
		/*
		 * remember information
		 */
		lastXLeft = x;
		lastYLeft = y;
		g.dispose();
	}
	
	int lastXLeft = 0;
	int lastYLeft = 0;
	private void drawRightPoint(int x, int y) {
		
		Graphics g = frame.getGraphics();
		
		/*
		 * clear last point
		 */
		g.setColor(Color.LIGHT_GRAY);
		g.fillOval(lastXRight-2, lastYRight-2, 3, 3);
		
		/*
		 * draw new point
		 */
		g.setColor(Color.GREEN);
		g.fillOval(x-2, y-2, 3, 3);
		
		/*
		 * remember information
		 */
		lastXRight = x;
		lastYRight = y;
		g.dispose();
	}
	
	int lastXRight = 0;
	int lastYRight = 0;
}
