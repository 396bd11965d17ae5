/*
 * Read-only text area that works as a bounded, auto-scrolling log console. println and clear may
 * be called from any thread, since both queue their document edits on the Swing event thread with
 * invokeLater, so the edits run in call order.
 */
package de.dfki.eyetracker.gui;

import de.dfki.eyetracker.pinboard.MaximizeMouseAdapter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

public class ConsolePane extends JTextPane {

    public static final Logger log = Logger.getLogger(ConsolePane.class.getName());
    
    public static final int MAX_CHARS = 16000;

	/**
	 * Lets the anonymous Runnable pass this pane to modelToView.
	 */
	private final ConsolePane pane = this;
	
	public ConsolePane() {
		super();
		initialize();
	}

	private void initialize() {
		this.setPreferredSize(new Dimension(300, 200));
		this.setEditable(false);
		this.addMouseListener(new MaximizeMouseAdapter(pane));
	}
	
	public void println(final String s) {
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
		        try {	
		            SimpleAttributeSet attr = new SimpleAttributeSet();
		            int pos = getDocument().getLength(); 
		        	getDocument().insertString(pos, s + "\n", attr);
		    		// Trimming uses the length before the insert. At 16500 characters plus a
		    		// 10-character line, 500 are removed, leaving 16010, so the newest text always
		    		// survives.
		    		if (pos > MAX_CHARS) 
		    			getDocument().remove(0, pos - MAX_CHARS);
		    
		    	    // Scrolls so the end of the text is visible; modelToView may return null
		    	    // before the pane is laid out.
		    	    Rectangle rpos = getUI().modelToView(pane, getDocument().getLength());
		    		if (rpos != null)
		    		    scrollRectToVisible(rpos);	
		        } catch (BadLocationException e) {
		            log.log(Level.SEVERE, "couldn't write to console panel", e);
		        }	        
		    }
        });
	}	

	public void clear() {
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
		    	try {
					getDocument().remove(0, getDocument().getLength());
				} catch (BadLocationException e) {
			        log.log(Level.SEVERE, "couldn't clear console panel", e);
				}
		    }
        });
	}
	

	
}
