package de.dfki.eyetracker.filter.impl;

import org.junit.Assert;
import org.junit.Test;

public class CalibrationManagerTest {

	@Test
	public void testManager() {
		final int LEFT_PIXEL = 100;
		final int RIGHT_PIXEL = 1000;
		final int TOP_PIXEL = 100;
		final int BOTTOM_PIXEL = 800;
		CalibrationManager manager = CalibrationManager.getInstance();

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
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 2: upper horizontal border
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 2, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(-10, correction[0], 0);
		Assert.assertEquals(-10, correction[1], 0);

		// case 3: middle point
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 2, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 2, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 4: quarter upper horizontal border
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);

		// case 5: quarter horizontal, quarter vertical
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);

		// case 6: quarter horizontal, three quarters vertical
		correction = manager.getCorrectionForPoint(LEFT_PIXEL + (RIGHT_PIXEL - LEFT_PIXEL) / 4, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);

		// case 7: between left border and quarter, three quarters vertical, both eyes
		correction = manager.getCorrectionForPoint(213, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(Math.round(7.5), correction[0], 0);
		Assert.assertEquals(Math.round(7.5), correction[1], 0);
		correction = manager.getCorrectionForPoint(213, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4 * 3, CalibrationManager.EYE_RIGHT);
		Assert.assertEquals(Math.round(7.5), correction[0], 0);
		Assert.assertEquals(Math.round(7.5), correction[1], 0);

		// case 8: outside
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(10, correction[0], 0);
		Assert.assertEquals(10, correction[1], 0);
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_LEFT);
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);
		correction = manager.getCorrectionForPoint(0, TOP_PIXEL + (BOTTOM_PIXEL - TOP_PIXEL) / 4, CalibrationManager.EYE_RIGHT);
		Assert.assertEquals(0, correction[0], 0);
		Assert.assertEquals(0, correction[1], 0);
	}

}
