package de.dfki.eyetracker.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Panel that paints an off-screen image buffer, which its users draw into.
 */
public class BufferedImagePanel extends JPanel {

	/** a logger for this class */
	public static final Logger log = Logger.getLogger(BufferedImagePanel.class.getName());

	private static final long serialVersionUID = 1L;

	private BufferedImage buffer = null;

	/**
	 * Replaces the buffer with a new one of the given size and sizes the
	 * panel to it.
	 */
	public void reinitialize(int width, int height) {
		log.finer("new buffer of " + width + " x " + height);
		// The previous buffer and its drawing are discarded. TYPE_INT_RGB has no alpha channel.
		buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setSize(size);
	}

	/**
	 * @return the off-screen buffer painted by this panel
	 */
	public BufferedImage getBufferImage() {
		return buffer;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Until the first reinitialize, only the background is painted.
		if (buffer != null) {
			g.drawImage(buffer, 0, 0, this);
		}
	}
}
