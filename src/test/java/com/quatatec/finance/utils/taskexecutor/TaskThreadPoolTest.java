package com.quatatec.finance.utils.taskexecutor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The request pool: every task handed in runs, also when callers race for its last thread. */
public class TaskThreadPoolTest {

    @Test
    public void tasksHandedInTogetherAtTheThreadLimitAllRun() throws Exception {
        for (int round = 0; round < 20; round++) {
            TaskThreadPool pool = new TaskThreadPool();
            pool.configure(1, 3, 30000);
            int callers = 8;
            AtomicInteger ran = new AtomicInteger();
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
            handedIn.await(5, TimeUnit.SECONDS);
            for (int i = 0; i < 200 && ran.get() < callers; i++) {
                Thread.sleep(5);
            }
            assertEquals("round " + round, callers, ran.get());
            pool.purge();
        }
    }
}
