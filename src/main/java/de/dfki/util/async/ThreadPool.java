package de.dfki.util.async;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple thread pool to dispatch tasks and get some responses.
 * @version $Id$
 */
public class ThreadPool extends ThreadGroup {
	
	// === CONSTANTS  ==================================================================================================
	
	/** Default thread pool size */
	public static final int DEFAULT_POOLSIZE = 2;
	
	// === PRIVATE ATTRIBUTES ==========================================================================================
	
	/** Counter for new worker thread ids. */ 
	private static int mWorkingThreadCount = 0;
	
	/** Counter for new pool ids. */
	private static int mPoolCount = 0;
	
	/** Current task queue. */
	private BlockingQueue/*<Task>*/ mTaskQueue;
	
	/** The max. pool size. */
	private int mMaxSize;
	
	/** Is <code>true</code>, if it should not dispatch any tasks anymore. */
	private boolean mIsDeactivated;

	/** Maps the running tasks to the worker threads performing them. */
	private Hashtable mCurrentlyHandledTasks;
	
	// === STATIC STUFF ================================================================================================
	
	/** Thrown if it is not possible to add any more tasks to the pool. */
	public static class Deactivated extends RuntimeException { private Deactivated() { super("ThreadPool closed!"); } }
	/** Logger for instances of {@link ThreadPool}. */
	private static final Logger mLog = Logger.getLogger(ThreadPool.class.getName());
	/** Accessor for {@link #mLog}. */
	public static Logger log() { return mLog; }

	// === CONSTRUCTION ================================================================================================
	
	/** Creates a pool with {@link #DEFAULT_POOLSIZE default poolsize}.*/
	public ThreadPool() { this(DEFAULT_POOLSIZE); }
	
	/**
	 * Creates a thread pool of <code>maxPoolSize</code> worker threads,
	 * each waiting for new runnables. The <code>maxPoolSize</code> may be <code>0</code>,
	 * then the pool size is forced to be {@link #DEFAULT_POOLSIZE 2}. 
	 * @param maxPoolSize the max. pool size.
	 */
	public ThreadPool(int maxPoolSize) {
		// The name uses the count before the increment, so the first pool is "ThreadPool #0".
		super("ThreadPool #" + mPoolCount);
		++mPoolCount;
		mIsDeactivated = false;
		mTaskQueue = new BlockingQueue();
		mCurrentlyHandledTasks = new Hashtable();
		mMaxSize = maxPoolSize;
		// Only 0 is replaced. A negative size makes the loop start no worker at all.
		if (maxPoolSize == 0) mMaxSize = DEFAULT_POOLSIZE;
		for (int i = 0; i < mMaxSize; ++i) {
			Thread t = new WorkerThread();
			t.start();
		}
	}
	
	// === ATTRIBUTES ==================================================================================================
	
	/** @return returns the max pool size */
	public int getMaxPoolSize() {
		return mMaxSize;
	}
	
	// === PUBLIC ======================================================================================================
	
	/**
	 * The client supplied classes implemeting this interface <em>must</em> provide
	 * an instance of {@link ThreadPool} the {@link #id() identifying} String.
	 * This is required to delegate a task with {@link ThreadPool#execute(ThreadPool.Task)}
	 * and to withdraw it from the thread pool.
	 * @see ThreadPool#execute(ThreadPool.Task)
	 * @see ThreadPool#whithdrawTask(ThreadPool.Task)
	 */
	public static interface Task extends Runnable {
		/** Returns the string identifying this task. Must not be <code>null</code>. */
		public String id();
		/** Sets the identifying string */
		public void setId(String id);
	}
	
	/**
	 * An abstract base implementation of {@link Task} for simple runnable classes,
	 * so they can savely be {@link ThreadPool#execute(ThreadPool.Task) delegated}.
	 */
	public static abstract class AbstractTask implements Task {
		/** The current internal ID. */
		private String mId;
		/** Returns the {@link #mId ID}. */
		public String id() { return mId; }
		public void setId(String id) { mId = id; }
	}
	
	// === IMPLEMENTING ================================================================================================
	
	/**
	 * Executes the given Runnable if there is a free slot.
	 * If all slots are allocated, the runnable will be added to the queue of pending runnables.
	 * @param toExecute the task to perfrom
	 * @throws Deactivated if the thread pool has been deactivated.
	 */
	public synchronized void execute(Task toExecute) {
		// The check and the enqueue happen under the pool lock, so deactivate cannot interleave
		// between them.
		if (mIsDeactivated) throw new Deactivated();
		mTaskQueue.enqueue(toExecute);
	}
	
	/**
	 * Whithdraw the task, if it is still queued or running.
	 * @param task
	 * @see #execute(ThreadPool.Task)
	 */
	public void whithdrawTask(Task task) {
		// A queued task is simply removed. A running one is found by the same task object used as
		// key and is interrupted; it stops only if its code reacts to the interrupt, as ForLoop
		// does.
		if (mTaskQueue.withdraw(task)) return;
		Thread t = null;
		synchronized (mCurrentlyHandledTasks) { t = (Thread)mCurrentlyHandledTasks.get(task); }
		if (t == null) return;
		t.interrupt();
	}

	/** 
	 * Deactivates the pool. Tasks currently performed are completed, but no further tasks are dispatched.
	 * The {@link BlockingQueue#deactivate() blocking queue} is deactivated, too.
	 * @see #activate()
	 * @see BlockingQueue#deactivate()
	 */
	public synchronized void deactivate() {
		mIsDeactivated = true;
		mTaskQueue.deactivate();
	}

	/** The reverse to {@link #deactivate()}
	 * @see #deactivate()
	 */
	public synchronized void activate() {
		mTaskQueue.activate();
		mIsDeactivated = false;
		// the workers end on deactivation: start them anew
		for (int i = activeCount(); i < mMaxSize; ++i) new WorkerThread().start();
	}
	
	// === PRIVATE METHODS ==============================================================================================
	
	/**
	 * Continuously takes new Runnable instances from the internal queue and and runs them.
	 */
	private class WorkerThread extends Thread {
		
		/** Creates a worker threads with different ID's. */
		public WorkerThread()			{ this("WorkerThread #" + mWorkingThreadCount++); }
		/** Creates a new worker thread. */
		public WorkerThread(String id) {
			// Workers join this pool's thread group, which is what activeCount() in activate
			// counts.
			super(ThreadPool.this, id);
			log().fine("Workerthread '" + id + "' started");
		}
		/** Runs queued tasks until the pool is deactivated. */
		public void run() {
			try {
				while (!mIsDeactivated) {
					Task task = null;
					try {
						task = (Task) mTaskQueue.dequeue();
						// A null from the queue just leads back to waiting.
						if (task == null) continue;
						synchronized (mCurrentlyHandledTasks) {
							// A task without an id gets the worker thread's description as its id
							// before it is registered as running.
							if (task.id() == null) task.setId(Thread.currentThread().toString());
							mCurrentlyHandledTasks.put(task, this);
						}
						task.run();
					}
					catch (InterruptedException e) {
						// Only dequeue can throw this here. An interrupt that arrives after the
						// withdrawn task has ended lands here, and the worker goes back to
						// waiting.
						continue;
					}
					finally {
						synchronized (mCurrentlyHandledTasks) {
							// Removed even when the task throws, so a finished task is no longer
							// found by whithdrawTask.
							if (task != null) mCurrentlyHandledTasks.remove(task);
						}
					}
				}
			}
			catch (BlockingQueue.Deactivated unexpected) {
				log().log(Level.WARNING, "Blocking queue deactivated", unexpected);
			}
			catch (Throwable t) {
				// An exception escaping task.run ends the loop, so this worker terminates and the
				// pool runs with one thread fewer until activate starts replacements.
				log().log(Level.WARNING, "Error while dispatching tasks: ", t);
			}
		}
	}
	
	// === DEBUG =======================================================================================================

	public static class Test {
		private static class ForLoop implements Task {
			private String mId;
			public ForLoop(String id)	{ mId = id;	}
			public void run() {
				try {
					System.out.println("starting " + this);
					for (int i = 0; i < 1000000; ++i) {
						if (i % 10000 == 0) {
							System.out.println(this + ": " + i);
							// sleep(0) gives an interrupt from whithdrawTask a point at which to
							// surface, and the task then returns early.
							try { Thread.sleep(0); } catch (Exception e) { return; }
						}
					}
				}
				finally {
					System.out.println("finishing " + this);
				}
			}
			public String id() { return mId; }
			public void setId(String id) { mId = id; }
			public String toString() { return Thread.currentThread().getName() + "(" + mId + ")"; }
		}
		
		public static void main(String[] args) {
			// Six tasks on three workers, so some wait in the queue. After two seconds fl4 is
			// withdrawn, whether it is still queued or already running.
			ThreadPool pool = new ThreadPool(3);
			ForLoop fl4 = new ForLoop("fl4");
			pool.execute(new ForLoop("fl1"));
			pool.execute(fl4);
			pool.execute(new ForLoop("fl2"));
			pool.execute(new ForLoop("fl3"));
			pool.execute(new ForLoop("fl5"));
			pool.execute(new ForLoop("fl6"));
			try { Thread.sleep(2000); } catch (Exception e) {}
			pool.whithdrawTask(fl4);
		}
	}
}
