/*
 * Checks that a one-thread ThreadPool runs a submitted task, and runs new tasks after being
 * deactivated and activated again. It also checks that withdrawing an already finished task
 * neither interrupts the running one nor changes the finished task's id. Last, it checks that a
 * BlockingQueue with a dequeue wait time throws InterruptedException when nothing arrives.
 */
package de.dfki.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * {@link ThreadPool} runs submitted tasks; a timed {@link BlockingQueue}
 * take ends.
 */
public class ThreadPoolTest {

	/** A task that counts down when it has run. */
	static class Counting extends ThreadPool.AbstractTask {
		/**
		 * Released once by run, so the test can wait for the task with a timeout instead of
		 * sleeping.
		 */
		final CountDownLatch ran = new CountDownLatch(1);

		public void run() {
			ran.countDown();
		}
	}

	@Test(timeout = 10000)
	public void submittedTaskRunsAndTimedTakeEnds() throws Exception {
		ThreadPool pool = new ThreadPool(1);
		Counting task = new Counting();
		pool.execute(task);
		assertTrue(task.ran.await(5, TimeUnit.SECONDS));
		pool.deactivate();

		// a pool activated again runs new tasks
		while (pool.activeCount() > 0) {
			Thread.sleep(10);
		}
		// Activation comes only after activeCount has dropped to zero, so the next task needs the
		// pool working again.
		pool.activate();
		Counting again = new Counting();
		pool.execute(again);
		assertTrue(again.ran.await(5, TimeUnit.SECONDS));

		BlockingQueue queue = new BlockingQueue();
		// With a wait time set, dequeue on an empty queue ends with InterruptedException instead
		// of blocking without end.
		queue.setDequeueWaitTime(50);
		try {
			queue.dequeue();
			fail("took from an empty queue");
		} catch (InterruptedException expected) {
		}
	}

	@Test(timeout = 10000)
	public void withdrawingAFinishedTaskLeavesTheNextTaskAndItsId() throws Exception {
		ThreadPool pool = new ThreadPool(1);
		Counting finished = new Counting();
		finished.setId("finished");
		pool.execute(finished);
		assertTrue(finished.ran.await(5, TimeUnit.SECONDS));

		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		final boolean[] interrupted = { false };
		// Sleeps 300 ms and records any interrupt; the started latch makes sure it is running when
		// the finished task is withdrawn.
		pool.execute(new ThreadPool.AbstractTask() {
			public void run() {
				started.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					interrupted[0] = true;
				}
				done.countDown();
			}
		});
		assertTrue(started.await(5, TimeUnit.SECONDS));
		pool.whithdrawTask(finished);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Withdrawing the finished task must not reach the running task, which would show as an
		// interrupt.
		assertFalse(interrupted[0]);
		assertEquals("finished", finished.id());
		pool.deactivate();
	}
}
