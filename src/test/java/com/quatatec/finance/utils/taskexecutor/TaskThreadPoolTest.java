package com.quatatec.finance.utils.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The request pool: every task handed in runs, also when callers race for its last thread. */
public class TaskThreadPoolTest {

    @Test
    public void tasksHandedInTogetherAtTheThreadLimitAllRun() throws Exception {
        // Repeated 20 times because whether the callers collide depends on timing.
        for (int round = 0; round < 20; round++) {
            TaskThreadPool pool = new TaskThreadPool();
            pool.configure(1, 3, 30000);
            int callers = 8;
            AtomicInteger ran = new AtomicInteger();
            // Holds every caller back so that all hand their tasks in at the same moment.
            CountDownLatch start = new CountDownLatch(1);
            CountDownLatch handedIn = new CountDownLatch(callers);
            for (int i = 0; i < callers; i++) {
                new Thread(() -> {
                    try {
                        start.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                    pool.execute(ran::incrementAndGet);
                    handedIn.countDown();
                }).start();
            }
            start.countDown();
            // Bounded by a timeout. The loop below then allows up to 200 × 5 ms = 1 s for the
            // tasks to run.
            handedIn.await(5, TimeUnit.SECONDS);
            for (int i = 0; i < 200 && ran.get() < callers; i++) {
                Thread.sleep(5);
            }
            assertEquals("round " + round, callers, ran.get());
            // Each round uses its own pool, purged here.
            pool.purge();
        }
    }

    @Test
    public void tasksStillRunAfterTasksThatFailedTookEveryThread() throws Exception {
        TaskThreadPool pool = new TaskThreadPool();
        pool.configure(1, 2, 30000);
        CountDownLatch failed = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            pool.execute(() -> {
                failed.countDown();
                // Thrown from inside the task, so the thread running it ends with an exception.
                throw new IllegalStateException("task failed");
            });
        }
        failed.await(5, TimeUnit.SECONDS);
        // once the failed tasks' threads have ended, a task handed in starts a thread again
        AtomicInteger ran = new AtomicInteger();
        // A new task is handed in on each try, up to 200 tries 10 ms apart (2 s), since one handed
        // in while the failed threads are still ending may not run. More than one can run, hence >
        // 0.
        for (int i = 0; i < 200 && ran.get() == 0; i++) {
            pool.execute(ran::incrementAndGet);
            Thread.sleep(10);
        }
        assertTrue(ran.get() > 0);
        pool.purge();
    }
}
