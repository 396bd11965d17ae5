/*
 * Checks calibration corrections in two ways. First, fixed correction grids and screen bounds are
 * loaded into the shared CalibrationManager instance, and the interpolated correction at chosen
 * points is compared with expected values. Second, two tracking events are sent through a dummy
 * session chain of CalibrationRecorderFilter followed by CaptureFilter. The expected values
 * require three things: the first grid index follows the horizontal axis, points between nodes are
 * interpolated bilinearly, and points outside the bounds take the border value.
 */
package de.dfki.eyetracker.filter.impl;

import de.dfki.eyetracker.EyeTracker2Java;
import de.dfki.eyetracker.event.TrackingEvent;
import de.dfki.eyetracker.filter.FilterChainBuilder;
import de.dfki.eyetracker.filter.FilterDefinition;
import de.dfki.eyetracker.session.SessionMode;
import de.dfki.eyetracker.session.TrackingSession;
import de.dfki.eyetracker.session.TrackingSessionManager;
import de.dfki.util.event.Event;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class CalibrationManagerTest {

	@Test
	public void testManager() {
		// The bounds span 900 by 700 pixels, so a three-node grid puts nodes at x 100, 550, 1000
		// and at y 100, 450, 800.
		final int LEFT_PIXEL = 100;
		final int RIGHT_PIXEL = 1000;
		final int TOP_PIXEL = 100;
		final int BOTTOM_PIXEL = 800;
		CalibrationManager manager = CalibrationManager.getInstance();

		// The entries at first index 2 are all zero, so [0][2] = 20 differs from [2][0] = 0 and
		// the grid is not symmetric; the cases below can therefore tell which index is horizontal.
		int[][] xDiffLeft = new int[][] { { 10, -10, 20 }, { -10, 10, 20 }, new int[3] };
		int[][] yDiffLeft = new int[][] { { 10, -10, 20 }, { -10, 10, 20 }, new int[3] };
		int[][] xDiffRight = new int[][] { { 10, -10, 20 }, { -10, 10, 20 }, new int[3] };
		int[][] yDiffRight = new int[][] { { 10, -10, 20 }, { -10, 10, 20 }, new int[3] };
		manager.setLeftmostPixel(LEFT_PIXEL);
		manager.setRightmostPixel(RIGHT_PIXEL);
		manager.setUppermostPixel(TOP_PIXEL);
		manager.setLowermostPixel(BOTTOM_PIXEL);
		manager.setLeftXDifferences(xDiffLeft);
		manager.setLeftYDifferences(yDiffLeft);
		manager.setRightXDifferences(xDiffRight);
		manager.setRightYDifferences(yDiffRight);

		// case 1: upper left corner
		int[] correction = manager.getCorrectionForPoint(LEFT_PIXEL, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		// The corner falls exactly on node [0][0], which holds 10 in both grids.
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 2: upper horizontal border
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 2, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		// x 550 is node index 1 on the top edge, and that node holds -10.
		Assert.assertEquals(-10, correction[0], 0);
		Assert.assertEquals(-10, correction[1], 0);

		// case 3: middle point
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 2, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 2, CalibrationManager.EYE_LEFT);
		// (550, 450) is node [1][1], which holds 10.
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 4: quarter upper horizontal border
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		// x 325 lies halfway between nodes [0][0] = 10 and [1][0] = -10, so the interpolated value
		// is 0.
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);

		// case 5: quarter horizontal, quarter vertical
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_LEFT);
		// (325, 275) is the centre of the cell whose corners hold 10, -10, -10 and 10, and their
		// mean is 0.
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);

		// case 6: quarter horizontal, three quarters vertical
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_LEFT);
		// y 625 is halfway between y nodes 1 and 2, so the corners [0][1], [0][2], [1][1], [1][2]
		// hold -10, 20, 10, 20 and their mean is 10; reading the grid row first would give 0 here.
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 7: between left border and quarter, three quarters vertical, both eyes
		correction = manager.getCorrectionForPoint(213, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_LEFT);
		// At y 625 the column values are 5 at x node 0 and 15 at x node 1. x 213 is 113/450 ≈
		// 0.251 of the way across, which gives about 7.51; Math.round(7.5) is also 8.
		Assert.assertEquals(Math.round(7.5), correction[0], 0);
		Assert.assertEquals(Math.round(7.5), correction[1], 0);
		// The right-eye grids hold the same numbers as the left ones, so the same 8 is expected.
		correction = manager.getCorrectionForPoint(213, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_RIGHT);
		Assert.assertEquals(Math.round(7.5), correction[0], 0);
		Assert.assertEquals(Math.round(7.5), correction[1], 0);

		// case 8: outside
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		// x 0 lies left of LEFT_PIXEL, so the expected value is that of the left border node
		// [0][0], 10.
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_LEFT);
		// Held at x node 0 and halfway between y nodes 0 and 1, the value is the mean of 10 and
		// -10.
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_RIGHT);
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);

		// case 9: cells of 2.25 pixels, point 1.25 pixels past the fourth cell, only the last column and row differ
		int[][] xDiff = new int[5][5];
		int[][] yDiff = new int[5][5];
		// Only the entries at first index 4 of xDiff and at second index 4 of yDiff become 90;
		// every other entry stays 0.
		for (int i = 0; i < 5; i++) {
			xDiff[4][i] = 90;
			yDiff[i][4] = 90;
		}
		// Bounds of 0 to 9 over five nodes give a spacing of 9/4 = 2.25, with nodes at 0, 2.25,
		// 4.5, 6.75 and 9; the right-eye grids keep their earlier values.
		manager.setLeftmostPixel(0);
		manager.setRightmostPixel(9);
		manager.setUppermostPixel(0);
		manager.setLowermostPixel(9);
		manager.setLeftXDifferences(xDiff);
		manager.setLeftYDifferences(yDiff);
		correction = manager.getCorrectionForPoint(8, 8, CalibrationManager.EYE_LEFT);
		// 8 lies 1.25 past the node at 6.75, so the expected value is 90 × 1.25 / 2.25 = 50 on
		// each axis.
		Assert.assertEquals(50, correction[0]);
		Assert.assertEquals(50, correction[1]);
	}

	@Test
	public void recorderStoresTheFixationOffsetAndForwardsEachEvent() throws Exception {
		EyeTracker2Java.initialize();
		TrackingSession session = TrackingSessionManager.getInstance().createSession(SessionMode.DummySession, null);
		// EVENTS is static, so it is emptied before the chain is built and the final count covers
		// only this test's events.
		CaptureFilter.EVENTS.clear();
		FilterChainBuilder.addFilterChain(session, new FilterDefinition(CalibrationRecorderFilter.class.getName()),
				new FilterDefinition(CaptureFilter.class.getName()));
		// The same gaze and stimulus are sent twice, first with the record flag set and then with
		// it cleared.
		for (boolean record : new boolean[] { true, false }) {
			Map<String, Object> gaze = new HashMap<String, Object>();
			gaze.put("gazePixelXLeftEye", 510);
			gaze.put("gazePixelXRightEye", 510);
			gaze.put("gazePixelYLeftEye", 395);
			gaze.put("gazePixelYRightEye", 395);
			Map<String, Object> stimulus = new HashMap<String, Object>();
			stimulus.put(CalibrationDrawingFilter.RECORD_STATUS, record);
			stimulus.put(CalibrationDrawingFilter.POSITION_X, 500);
			stimulus.put(CalibrationDrawingFilter.POSITION_Y, 400);
			stimulus.put(CalibrationDrawingFilter.INDEX_X, 1);
			stimulus.put(CalibrationDrawingFilter.INDEX_Y, 2);
			Event e = TrackingEvent.EVENT_TRACKING.createEvent();
			e.put(TrackingEvent.GAZE_DATA_PROCESSED, gaze);
			e.put(CalibrationDrawingFilter.class.getName(), stimulus);
			session.raiseEvent(e);
		}
		TrackingSessionManager.getInstance().closeSession();

		// The right-eye x entry at the stimulus indices [1][2] is expected to be target minus
		// gaze: 500 - 510 = -10.
		Assert.assertEquals(-10, CalibrationManager.getInstance().getXDifferences(CalibrationManager.EYE_RIGHT)[1][2]);
		// The left-eye y entry is expected to be 400 - 395 = 5.
		Assert.assertEquals(5, CalibrationManager.getInstance().getYDifferences(CalibrationManager.EYE_LEFT)[1][2]);
		// Both events, the recorded one and the unrecorded one, must reach the capture filter.
		Assert.assertEquals(2, CaptureFilter.EVENTS.stream().filter(e -> e.isInstanceOf(TrackingEvent.EVENT_TRACKING)).count());
	}

}
