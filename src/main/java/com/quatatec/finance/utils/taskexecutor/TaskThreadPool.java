/*
 * Runs Runnables on a growing set of worker threads fed by a priority-ordered queue. execute wraps
 * plain Runnables as PriorityTask and starts a new worker with the task as its first task while
 * fewer than maxSize threads exist; otherwise it queues the task. Each worker runs its first task
 * and then blocks on the queue, and an interrupt while waiting makes it exit. After each task a
 * timer may schedule a PruneTask, which after keepAliveMillis interrupts idle workers beyond
 * coreSize if the pool is still lightly loaded. The workers set, threadCount and
 * completedTaskCount are guarded by lock, and each worker's taskLock is held while it runs a task,
 * which marks it as busy.
 */
package com.quatatec.finance.utils.taskexecutor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程池 <br>
 */
public class TaskThreadPool {

    /**
     * 闲置
     */
    static final int STATE_IDLE = 0;
    /**
     * 激活
     */
    static final int STATE_ACTIVE = 1;

    static final int STATE_PAUSED = 2;

    static final int STATE_STOPPED = 3;

    private static final String LOG_TAG = TaskThreadPool.class.getSimpleName();

    /**
     * Holds every started worker until it exits or is pruned; pruning removes a worker here first,
     * so onWorkerExit's later remove returns false and threadCount is not decremented twice.
     */
    private final HashSet<Worker> workers = new HashSet<Worker>();

    /**
     * Tasks finished by workers that have already exited; live workers keep their own counts,
     * which the getters add on.
     */
    private long completedTaskCount;

    /**
     * Read without the lock in execute as a quick check; tryStartThread repeats the check under
     * the lock before a thread is started.
     */
    private volatile int threadCount;

    private int threadNameIndex;

    volatile int state = STATE_IDLE;

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition lockCondition = lock.newCondition();

    private int coreSize = 3;
    private int maxSize = 10;
    private long keepAliveMillis = 10000;

    /**
     * Constructing the pool creates this Timer and its background thread, which runs every
     * PruneTask.
     */
    private Timer timer = new Timer();
    private PruneTask pruneTask;

    private BlockingQueue<Runnable> taskQueue;

    public TaskThreadPool() {
        this(new PriorityBlockingQueue<Runnable>());
    }

    /**
     * The queue decides task order: the default PriorityBlockingQueue orders by
     * PriorityTask.compareTo, so a smaller priority is taken first.
     */
    public TaskThreadPool(BlockingQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * Handles running tasks first, then queued ones. With cancelAll, every PriorityTask is
     * cancelled and tag is ignored; otherwise only tasks whose group equals tag are cancelled.
     * Queued matches are removed from the queue, while running matches only lose their worker's
     * currentTask reference and keep executing.
     */
    private void cancelQueued(boolean cancelAll, String tag) {
        lock.lock();
        try {
            cancelWorkers(cancelAll, tag);
            Iterator<Runnable> it = taskQueue.iterator();
            while (it.hasNext()) {
                Runnable task = it.next();
                if (task instanceof PriorityTask) {
                    PriorityTask pTask = (PriorityTask) task;
                    if (cancelAll) {
                        pTask.cancel();
                        it.remove();
                    } else {
                        if (pTask.getGroup() != null && tag.equals(pTask.getGroup())) {
                            pTask.cancel();
                            it.remove();
                        }
                    }
                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only called from cancelQueued, which already holds lock while this iterates workers.
     */
    private void cancelWorkers(boolean cancelAll, String tag) {
        for (Worker w : workers) {
            Runnable task = w.getCurrentTask();
            if (task == null) {
                continue;
            }
            if (task instanceof PriorityTask) {
                PriorityTask pTask = (PriorityTask) task;
                if (cancelAll) {
                    pTask.cancel();
                    w.clearTask();
                } else {
                    if (pTask.getGroup() != null && tag.equals(pTask.getGroup())) {
                        pTask.cancel();
                        w.clearTask();
                    }
                }
            }
        }
    }

    private boolean tryStartThread(Runnable task) {
        Thread thread = null;
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            if ((threadCount < maxSize) && state == STATE_IDLE) {
                thread = startThread(task);
            }
        } finally {
            mainLock.unlock();
        }
        return thread != null;
    }

    /**
     * Must run under lock, since it changes workers and threadCount; each thread gets the next
     * index in its name, e.g. Thread-0, Thread-1.
     */
    private Thread startThread(Runnable firstTask) {
        Worker w = new Worker(firstTask);
        Thread t = new Thread(w);
        t.setName("Thread-" + threadNameIndex++);
        w.thread = t;
        workers.add(w);
        ++threadCount;
        try {
            t.start();
        } catch (Throwable th) {
            workers.remove(w);
            throw th;
        }
        return t;
    }

    /**
     * Blocks until a task is available; an interrupt, as sent by pruning or purge to an idle
     * worker, returns null and the calling worker exits.
     */
    private Runnable takeTask() {
        try {
            Runnable r = taskQueue.take();
            if (r == null) {
                return null;
            }
            return r;
        } catch (InterruptedException retry) {
        }

        return null;
    }

    private void cancelPrune() {
        if (pruneTask != null) {
            pruneTask.cancel();
            pruneTask = null;
        }
    }

    /**
     * Example: coreSize 3, five workers and a load of 1 gives count 2, so the first two idle
     * workers found are interrupted and dropped. With a load of coreSize or more nothing is
     * pruned, except when coreSize is 0, where every idle worker goes.
     */
    private void pruneIdleThreads() {
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            int count = getLoad();
            if (count >= coreSize && coreSize != 0) {
                return;
            }
            count = workers.size() - coreSize;
            if (count <= 0) {
                return;
            }

            int interrupted = 0;
            Iterator<Worker> it = workers.iterator();
            while (it.hasNext()) {
                Worker w = it.next();
                if (w.tryInterrupt()) {
                    it.remove();
                    ++interrupted;
                    --threadCount;
                    if (count == interrupted) {
                        return;
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    public void cancelAll() {
        cancelQueued(true, null);
    }

    /**
     * Only changes the limits used for later decisions; threads already running are not stopped or
     * added.
     */
    public void configure(int coreSize, int maxSize, long idleTimeMillis) {
        this.coreSize = coreSize;
        this.maxSize = maxSize;
        this.keepAliveMillis = idleTimeMillis;
    }

    void onWorkerExit(Worker w) {
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            completedTaskCount += w.completedTasks;
            if (workers.remove(w)) {
                --threadCount;
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * 开始执行 <br>
     */
    public void execute(Runnable task) {
        // Any state other than STATE_IDLE drops the task without queueing it or throwing.
        if (state != STATE_IDLE) {
            return;
        }
        PriorityTask pTask = null;
        if (task instanceof PriorityTask) {
            pTask = (PriorityTask) task;
        } else {
            pTask = new RunnableTask(task);
        }
        // While below maxSize, the task becomes the first task of a new thread; it is queued when
        // no thread can start (another caller may have taken the last one meanwhile).
        if (threadCount >= maxSize || !tryStartThread(pTask)) {
            final ReentrantLock mainLock = this.lock;
            mainLock.lock();
            try {
                taskQueue.offer(pTask);
                // Cancels any pending prune when the load exceeds coreSize, so threads above the
                // core are kept while work is waiting.
                if (getLoad() > coreSize) {
                    cancelPrune();
                }
            } finally {
                mainLock.unlock();
            }
        }
    }

    protected void beforeExecute(Thread t, Runnable r) {

    }

    /**
     * Runs on the worker thread while it still holds its taskLock, so getLoad counts that worker
     * as active, and subtracting 1 leaves it out. Example: coreSize 3, an empty queue and one
     * active worker give 0, so a PruneTask is scheduled keepAliveMillis later unless one is
     * already pending.
     */
    protected void afterExecute(Runnable r, Throwable t) {
        this.lock.lock();
        try {
            if (this.taskQueue.size() > this.coreSize) {
                return;
            }
            if ((getLoad() - 1) > this.coreSize) {
                return;
            }
            if (this.pruneTask == null) {
                this.pruneTask = new PruneTask();
                this.timer.schedule(this.pruneTask, this.keepAliveMillis);
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * 根据tag删除某个组的所有任务 <br>
     */
    public void cancelByTag(String tag) {
        if (tag != null) {
            cancelQueued(false, tag);
        }
    }

    /**
     * 清空任务队列并中断空闲的线程 <br>
     */
    public void purge() {
        // Unlike pruning, this interrupts every idle worker regardless of coreSize; busy workers
        // finish their current task.
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            taskQueue.clear();
            Iterator<Worker> it = workers.iterator();

            while (it.hasNext()) {
                Worker w = it.next();
                if (w.tryInterrupt()) {
                    it.remove();
                    --threadCount;
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    public BlockingQueue<Runnable> getQueue() {
        return this.taskQueue;
    }

    /**
     * Counts finished, running and queued tasks. Example: 5 from exited workers, live workers with
     * 3 and 2 finished (one of them running) and 4 queued give 5+3+2+1+4 = 15.
     */
    public long getTaskCount() {
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            long n = completedTaskCount;
            for (Worker w : workers) {
                n += w.completedTasks;
                if (w.isRunning()) {
                    ++n;
                }
            }
            return n + taskQueue.size();
        } finally {
            mainLock.unlock();
        }
    }

    public long getCompletedTaskCount() {
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            long n = completedTaskCount;
            for (Worker w : workers) {
                n += w.completedTasks;
            }

            return n;
        } finally {
            mainLock.unlock();
        }
    }

    public int getActiveCount() {
        final ReentrantLock mainLock = this.lock;
        mainLock.lock();
        try {
            int n = 0;
            for (Worker w : workers) {
                if (w.isRunning()) {
                    ++n;
                }
            }

            return n;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Calls getActiveCount, which takes lock; ReentrantLock lets callers that already hold it,
     * such as pruneIdleThreads, call this.
     */
    public int getLoad() {
        return getActiveCount() + this.taskQueue.size();
    }

    class PruneTask extends TimerTask {

        @Override
        public void run() {
            // Rechecks the queue on the timer thread, since tasks may have arrived during the
            // delay.
            int size = taskQueue.size();
            if (size > coreSize) {
                return;
            }

            pruneIdleThreads();
            pruneTask = null;
        }
    }

    private final class Worker implements Runnable {
        volatile long completedTasks;

        Thread thread;

        private Runnable firstTask;

        private Runnable currentTask;

        private final ReentrantLock taskLock = new ReentrantLock();

        volatile boolean interruptible = false;

        Worker(Runnable firstTask) {
            this.firstTask = firstTask;
        }

        /**
         * taskLock is held for the whole task, and isRunning and tryInterrupt test it to tell a
         * busy worker from an idle one.
         */
        private void runTask(Runnable task) {
            taskLock.lock();
            try {
                currentTask = task;
                if ((state >= STATE_PAUSED || Thread.interrupted() && state >= STATE_PAUSED)
                        && interruptible) {
                    this.thread.interrupt();
                }
                boolean ran = false;
                beforeExecute(this.thread, task);
                try {
                    Throwable thrown = null;
                    if (task instanceof PriorityTask) {
                        PriorityTask pTask = (PriorityTask) task;
                    }
                    task.run();
                    ran = true;
                    afterExecute(task, thrown);
                    ++this.completedTasks;
                } catch (RuntimeException x) {
                    if (!ran) {
                        afterExecute(task, x);
                    }
                    throw x;
                }
            } finally {
                taskLock.unlock();
            }
        }

        boolean isRunning() {
            return this.taskLock.isLocked();
        }

        /**
         * Fails without blocking if the worker is running a task. Otherwise it interrupts the
         * thread when interruptible is set and the thread is not the calling one, and returns true
         * either way, so callers drop the worker even when no interrupt was sent.
         */
        boolean tryInterrupt() {
            if (this.taskLock.tryLock()) {
                try {
                    if (interruptible) {
                        if (this.thread != Thread.currentThread()) {
                            this.thread.interrupt();
                        }
                    }
                    return true;
                } finally {
                    taskLock.unlock();
                }
            }
            return false;
        }

        void interruptIfInterruptible() {
            if (interruptible) {
                this.thread.interrupt();
            }
        }

        Runnable getCurrentTask() {
            return this.currentTask;
        }

        void clearTask() {
            this.currentTask = null;
        }

        @Override
        public void run() {
            try {
                interruptible = true;
                // firstTask is cleared so the worker holds no reference to it after it runs.
                Runnable task = this.firstTask;
                this.firstTask = null;
                while (true) {
                    if (task == null) {
                        task = takeTask();
                        if (task == null) {
                            return;
                        }
                    }
                    runTask(task);
                    task = null;
                }
            } finally {
                onWorkerExit(this);
            }
        }
    }

}
