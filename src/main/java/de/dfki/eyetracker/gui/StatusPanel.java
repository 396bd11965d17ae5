package de.dfki.eyetracker.gui;

import de.dfki.eyetracker.filter.FilterStage;
import de.dfki.eyetracker.filter.impl.AbstractEventFilter;
import de.dfki.util.event.Event;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status panel contains a pair of labels (one per eye) indicating the tracking 
 * validity of the last frame, a combined view of the eye position and a measure of 
 * the currently detected distance.
 */
public class StatusPanel extends JPanel
{
    public static final Logger log = Logger.getLogger(StatusPanel.class.getName());

    private FilterStage filter = null;
    
	/** left eye validity label */
	private JLabel labelValidityLeft = null;
	
	/** right eye validity label */
	private JLabel labelValidityRight = null;

	/** combined eye position view */
	private JPanel panelEyePos = null;
	
	/** validity row label */
	private JLabel labelValidity = null;
	
	/** eye position row label */
	private JLabel labelEyePos = null;

	/** distance row label */
	private JLabel labelDistance = null;

	/** measured distance view */
	private JPanel panelDistance = null;

	/** containing panel group of validity row */
	private JPanel panelGroupValidity = null;
	
	/** containing panel group of eye position row */
	private JPanel panelGroupEyePos = null;
	
	/** containing panel group of distance row */
	private JPanel panelGroupDistance = null;
	
	private JCheckBox checkHide = null;

	/**
	 * Main constructor, initializes the GUI components.
	 */
	public StatusPanel()
	{
		initialize();
		
		// The filter is created after initialize() because its callbacks write to the labels and
		// panels built there. It updates the view for each event and then passes the event on
		// unchanged.
		this.filter = new AbstractEventFilter()
		{
			@Override
			public void initialize(Preferences prefs) throws Exception
			{
				super.initialize(prefs);
			}
			
			@Override
			public void processTrackingEvent(Event e)
			{
				@SuppressWarnings("unchecked")
				Map<String,Object> data = (Map<String,Object>)e.get("gazeDataRaw");

				// get and set validity
				int validity_left = (Integer)data.get("validityLeftEye");
				int validity_right = (Integer)data.get("validityRightEye");
				setValidityLeft(validity_left);
				setValidityRight(validity_right);
				
				// get eye position and distance
				displayEyePos(
					(Double)data.get("cameraPosXLeftEye"),
					(Double)data.get("cameraPosYLeftEye"),
					(Double)data.get("cameraPosXRightEye"),
					(Double)data.get("cameraPosYRightEye"),
					(Double)data.get("distanceLeftEye"),
					(Double)data.get("distanceRightEye")
					);
				forwardEvent(e);
			}
			
			@Override
			public void processSystemEvent(Event e)
			{
				// When tracking stops, both labels are set to -1. validityToColor maps -1 to
				// black, which is also the colour the labels start with.
				if ("Tracking stopped".equals(e.get("EventType")))
				{
					setValidityLeft(-1);
					setValidityRight(-1);
				}
				forwardEvent(e);
			}
		};
	}

	/**
	 * This is called during construction of the class to setup all the GUI classes.
	 */
	private void initialize()
	{
		labelDistance = new JLabel();
		labelDistance.setText("Distance:");
		labelEyePos = new JLabel();
		labelEyePos.setText("EyePos:");
		labelValidity = new JLabel();
		labelValidity.setText("Validity:");
		labelValidityRight = new JLabel();
		labelValidityRight.setBackground(Color.black);
		labelValidityRight.setMaximumSize(new Dimension(32, 32));
		labelValidityRight.setMinimumSize(new Dimension(32, 32));
		labelValidityRight.setOpaque(true);
		labelValidityRight.setPreferredSize(new Dimension(32, 32));
		labelValidityRight.setText("R");
		labelValidityRight.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
		labelValidityRight.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		labelValidityRight.setBorder(javax.swing.BorderFactory.createCompoundBorder(null, null));
		labelValidityLeft = new JLabel();
		labelValidityLeft.setBorder(javax.swing.BorderFactory.createCompoundBorder(null, null));
		labelValidityLeft.setText("L");
		labelValidityLeft.setBackground(Color.black);
		labelValidityLeft.setMinimumSize(new Dimension(32, 32));
		labelValidityLeft.setMaximumSize(new Dimension(32, 32));
		labelValidityLeft.setOpaque(true);
		labelValidityLeft.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		labelValidityLeft.setPreferredSize(new Dimension(32, 32));
		
		// The four group getters below add the labels created above, so those labels must exist
		// before the getters run.
		setLayout(new FlowLayout());
		setSize(356, 52);
		// FlowLayout places the components left to right in the order they are added: the
		// checkbox, then the validity, eye position and distance rows.
		add(getCheckHide(), null);
		add(getPanelGroupValidity(), null);
		add(getPanelGroupEyePos(), null);
		add(getPanelGroupDistance(), null);
	}

	/**
	 * Sets the color of the left eye validity view.
	 * 
	 * @param validity
	 * 		the validity as taken from the tracker
	 */
	public void setValidityLeft(int validity)
	{
		labelValidityLeft.setBackground(validityToColor(validity));
	}

	/**
	 * Sets the color of the right eye validity view.
	 * 
	 * @param validity
	 * 		the validity as taken from the tracker
	 */
	public void setValidityRight(int validity)
	{
		labelValidityRight.setBackground(validityToColor(validity));
	}

	/**
	 * Translates a validity number as received from the eye tracker into a Color.
	 * 
	 * @param validity
	 * 			the numeric validity as taken from the tracker
	 * @return
	 * 			the corresponding color
	 */
	protected Color validityToColor(int validity)
	{
		// Codes 0 to 4 run from green to red. Any other value, including the -1 sent when tracking
		// stops, shows black.
		switch (validity)
		{
		case 0: return Color.GREEN;
		case 1: return Color.CYAN;
		case 2: return Color.YELLOW;
		case 3: return Color.ORANGE;
		case 4: return Color.RED;
		default: return Color.BLACK;
		}
	}

	/**
	 * To prevent initialization on startup this method lazily creates the
	 * JPanel object.
	 * 
	 * @return
	 * 		the JPanel created
	 */
	private JPanel getPanelEyePos()
	{
		if (panelEyePos == null)
		{
			panelEyePos = new JPanel();
			panelEyePos.setMinimumSize(new Dimension(40, 32));
			panelEyePos.setPreferredSize(new Dimension(40, 32));
			panelEyePos.setBackground(Color.black);
			panelEyePos.setForeground(Color.white);
			panelEyePos.setMaximumSize(new Dimension(40, 32));
		}
		return panelEyePos;
	}

	/**
	 * To prevent initialization on startup this method lazily creates the
	 * JPanel object.
	 * 
	 * @return
	 * 		the JPanel created
	 */
	private JPanel getPanelDistance()
	{
		if (panelDistance == null)
		{
			panelDistance = new JPanel();
			panelDistance.setBackground(Color.black);
			panelDistance.setMinimumSize(new Dimension(20, 32));
			panelDistance.setPreferredSize(new Dimension(20, 32));
			panelDistance.setForeground(Color.white);
		}
		return panelDistance;
	}

	/**
	 * Displays a pair of eyes with their pupils at the given position.
	 * The transformation from X,Y coordinates to the viewport relies on values
	 * reported by the tracker. For the left eye 0,0 is at top right (when the 
	 * tracker is in front of you) and 1,1 is at bottom left.
	 * 
	 * @param xl
	 * 		the X coordinate of the left pupil
	 * @param yl
	 * 		the Y coordinate of the left pupil
	 * @param xr
	 * 		the X coordinate of the right pupil
	 * @param yr
	 * 		the Y coordinate of the right pupil
	 * @param dl
	 * 		the distance of the left eye to the eye trackers camera
	 * @param dr
	 * 		the distance of the right eye to the eye trackers camera
	 */
	public void displayEyePos(double xl, double yl, double xr, double yr, double dl, double dr)
	{
		// Drawing goes straight onto getGraphics(), so it lasts only until Swing next repaints the
		// panel. getGraphics() returns null while the panel is not displayable.
		JPanel panel = getPanelEyePos();
		int w = panel.getWidth();
		int h = panel.getHeight();
		Graphics g = panel.getGraphics();
		g.setColor(panel.getBackground());
		g.fillRect(0, 0, w, h);
		g.setColor(panel.getForeground());
		// X is mirrored and Y is not. With w=40 and h=32, x=0.25 draws at column 40-10=30, and
		// y=0.5 draws at row 16.
		g.drawOval(w - (int)(xl * w), (int)(yl * h), 1, 1);
		g.drawOval(w - (int)(xr * w), (int)(yr * h), 1, 1);
		g.dispose();
		
		panel = getPanelDistance();
		w = panel.getWidth();
		h = panel.getHeight();
		// This maps a distance of 420 to 1 (bottom) and 810 to 0 (top). For example, 615 gives
		// 1-195/390=0.5, which is row 16 of a 32-pixel panel. Values outside 420..810 land outside
		// the panel.
		dl = 1 - (dl - 420) / 390;
		dr = 1 - (dr - 420) / 390;
		g = panel.getGraphics();
		g.setColor(panel.getBackground());
		g.fillRect(0, 0, w, h);
		g.setColor(panel.getForeground());
		// The left eye uses the left half and the right eye the right half. With w=20, the left
		// line spans 0..9 and the right line spans 10..20.
		g.drawLine(0, (int)(dl * h), (w / 2) - 1, (int)(dl * h));
		g.drawLine(w / 2, (int)(dr * h), w, (int)(dr * h));
		g.dispose();
	}

	public FilterStage getFilter()
	{
		return this.filter;
	}

	/**
	 * To prevent initialization on startup this method lazily creates the
	 * JPanel object.
	 * 
	 * @return
	 * 		the JPanel created
	 */
	protected JPanel getPanelGroupValidity()
	{
		// This is protected and shared with the hide checkbox, which toggles the visibility of the
		// returned panel.
		if (panelGroupValidity == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.fill = GridBagConstraints.NONE;
			panelGroupValidity = new JPanel();
			panelGroupValidity.setLayout(new GridBagLayout());
			// The constraints leave gridx relative, so the row label, L and R appear left to right
			// in add order.
			panelGroupValidity.add(labelValidity, gridBagConstraints6);
			panelGroupValidity.add(labelValidityLeft, gridBagConstraints);
			panelGroupValidity.add(labelValidityRight, gridBagConstraints1);
		}
		return panelGroupValidity;
	}

	/**
	 * To prevent initialization on startup this method lazily creates the
	 * JPanel object.
	 * 
	 * @return
	 * 		the JPanel created
	 */
	private JPanel getPanelGroupEyePos()
	{
		if (panelGroupEyePos == null)
		{
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			panelGroupEyePos = new JPanel();
			panelGroupEyePos.setLayout(new GridBagLayout());
			panelGroupEyePos.add(labelEyePos, gridBagConstraints4);
			panelGroupEyePos.add(getPanelEyePos(), gridBagConstraints2);
		}
		return panelGroupEyePos;
	}

	/**
	 * To prevent initialization on startup this method lazily creates the
	 * JPanel object.
	 * 
	 * @return
	 * 		the JPanel created
	 */
	private JPanel getPanelGroupDistance()
	{
		if (panelGroupDistance == null)
		{
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			panelGroupDistance = new JPanel();
			panelGroupDistance.setLayout(new GridBagLayout());
			panelGroupDistance.add(labelDistance, gridBagConstraints5);
			panelGroupDistance.add(getPanelDistance(), gridBagConstraints3);
		}
		return panelGroupDistance;
	}

	/**
	 * Lazily creates the checkbox that hides the validity row while checked.
	 * 
	 * @return
	 * 		the JCheckBox created
	 */
	private JCheckBox getCheckHide()
	{
		if (checkHide == null)
		{
			checkHide = new JCheckBox();
			checkHide.setText("hide");
			checkHide.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// Only the validity row is hidden while the box is checked; the eye position
					// and distance rows stay visible.
					boolean show = (e.getStateChange() == ItemEvent.DESELECTED);
					getPanelGroupValidity().setVisible(show);
				}
			});
		}
		return checkHide;
	}
}
