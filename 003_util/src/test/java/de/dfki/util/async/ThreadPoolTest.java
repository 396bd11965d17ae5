package de.dfki.util.async;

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

	@Test(timeout = 10000)
	public void submittedTaskRunsAndTimedTakeEnds() throws Exception {
		final CountDownLatch ran = new CountDownLatch(1);
		ThreadPool pool = new ThreadPool(1);
		pool.execute(new ThreadPool.AbstractTask() {
			public void run() {
				ran.countDown();
			}
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		pool.deactivate();

		BlockingQueue queue = new BlockingQueue();
		queue.setDequeueWaitTime(50);
		try {
			queue.dequeue();
			fail("took from an empty queue");
		} catch (InterruptedException expected) {
		}
	}
}
