/*
 * Tracking session that does no tracking: initialize, startTracking and stopTracking are empty,
 * both screen queries return null, and listener handling and closing come unchanged from
 * AbstractTrackingSession.
 */
package de.dfki.eyetracker.session;

import de.dfki.eyetracker.EyetrackerException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class DummySession extends AbstractTrackingSession
{

	@Override
	public String getName() {
		return "DummySession";
	}

	@Override
	public SessionMode getSessionMode() {
		return SessionMode.DummySession;
	}

	@Override
	public void initialize() throws Exception {
		// do nothing here
	}

	@Override
	public void startTracking() throws Exception {
		// do nothing here
	}

	@Override
	public void stopTracking() throws Exception {
		// do nothing here
	}

	@Override
	public Dimension getScreenDimension() {
		return null;
	}

	/**
	 * Ignores the rectangle and never throws EyetrackerException, so callers get null instead of
	 * an image.
	 */
	@Override
	public BufferedImage getScreenRect(Rectangle r) throws EyetrackerException {
		return null;
	}

}
