package com.quatatec.finance.utils.taskexecutor;

/**
 * Wraps a plain Runnable as a PriorityTask with the default priority, so the pool can queue it.
 */
class RunnableTask extends PriorityTask {
    private final Runnable runnable;

    RunnableTask(Runnable runnable) {
        // runnable must be non-null. It is only dereferenced when the pool runs the task.
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
