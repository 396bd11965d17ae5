package de.dfki.util.async;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A simple thread-safe FIFO queue.
 * @version $Id$
 */
public class BlockingQueue {

	/** Default dequeue wait time set to unlimited */
	public static final int DEFAULT_DEQUEUE_WAIT_TIME = 0;
	
	// === PRIVATE ATTRIBUTES ==========================================================================================
	
	/** A thread-safe queue */
	private Vector mElements = new Vector();
	/** Flag indicating closing the queue */
	private boolean mIsDeactivated = false;
	/** The timeout for dequeueing in millis. */
	private int mDequeueWaitTime = DEFAULT_DEQUEUE_WAIT_TIME;
	
	// === STATIC STUFF ================================================================================================

	/** Exception raised if the blocking queue had already been closed.*/
	public static class Deactivated extends RuntimeException { private Deactivated() { super("BlockingQueue closed!"); } }
	
	// === ATTRIBUTES ==================================================================================================

	/** Sets the time to block in {@link #dequeue()}.
	 * @param time the timeout in millis. 0 means wait for ever.
	 */
	public void setDequeueWaitTime(int time) { mDequeueWaitTime = time; }
		
	/**
	 * Returns the time to block in {@link #dequeue()}
	 * @return the current timeout used in {@link #dequeue()},
	 */
	public int getDequeueWaitTime() { return mDequeueWaitTime; }
	
	// === IMPLEMENTING =================================================================================================

	/**
	 * Appends a new element to the end of the queue. The queue cannot be used
	 * once {@link #deactivate()} has been called.
	 * @param newElt the new element
	 */
	public final synchronized void enqueue(Object newElt) throws Deactivated {
		// Checked under the queue lock, so once deactivate() returns no later enqueue can add an
		// element.
		if (mIsDeactivated) throw new Deactivated();
		synchronized(mElements) { mElements.addElement(newElt); }
		// One element was added, so waking a single waiting dequeue is enough.
		notify();
	}

	/**
	 * Removes the first element of the queue and returns it.
	 * This function is blocking until there exists a first element
	 * or the {@link #getDequeueWaitTime() wait time} has passed.
	 * The queue cannot be used anymore once {@link #deactivate()} has been called.
	 * @return the first element of the queue.
	 */
	public final synchronized Object dequeue() throws InterruptedException, Deactivated {
		Object nextElt = null;
		try {
			// A wait of 0 blocks until notified; a positive value waits at most that many millis.
			do {
				if (mElements.size() > 0) {
					// Cannot be empty here because size was checked under the same lock, so the
					// NoSuchElementException handler below is not expected to run.
					nextElt = mElements.firstElement();
					mElements.removeElementAt(0);
					return nextElt;
				}
				else {
					if (mIsDeactivated) throw new Deactivated();
					wait(getDequeueWaitTime());
					// deactivate() wakes all waiters with notifyAll, and each of them leaves here
					// with Deactivated.
					if (mIsDeactivated) throw new Deactivated();
				}
			} while (mElements.size()!=0);
			throw new InterruptedException("timed out in BlockinQueue.dequeue");
		}
		catch (NoSuchElementException e) { throw new Error(BlockingQueue.class.getName()); }
	}
	
	/**
	 * Removes the given element from the queue if available.
	 * @param obj the element to withdraw
	 * @return true, if the queue contained the element to withdraw, false otherwise
	 */
	public final synchronized boolean withdraw(Object obj) {
		boolean done = false;
		synchronized (mElements) {
			int index = mElements.indexOf(obj);
			if (index>=0) {
				// The slot stays in place holding null, so a later dequeue returns null for it
				// instead of skipping it.
				mElements.setElementAt(null, index);
				done = true;
			}
		}
		return done;
	}

	/**
	 * Deactivate this queue.
	 * This flag influences the behavior of the queue
	 * 	<dl><dt></dt>
	 * 	<dd>
	 * 		<ul><li>for method {@link #enqueue(Object)}: enqueueing raises {@link Deactivated}</li>
	 * 		<li>for method {@link #dequeue()}: if the elements are exhausted the queue raises {@link Deactivated}.</li>
	 * 		</ul>
	 * </dl>
	 */
	public final synchronized void deactivate() { mIsDeactivated = true; notifyAll(); }
	
	/**
	 * Activates the queue if it had already been deactivated.
	 * This is the reverse for {@link #deactivate()}.
	 * @see #deactivate()
	 */
	public final synchronized void activate() { mIsDeactivated = false; }

	/**
	 * Returns whether the queue is empty
	 * @return true if empty, false otherwise
	 */
	public boolean isEmpty() { return mElements.isEmpty(); }
	
}
