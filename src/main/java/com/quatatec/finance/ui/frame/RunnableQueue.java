/*
 * Keeps deferred tasks in a list created on the first enqueue; runAll runs them in the order
 * added, then clears the list so they do not run again.
 */
package com.quatatec.finance.ui.frame;

import java.util.ArrayList;
import java.util.List;

public class RunnableQueue {
    private List<Runnable> pending;

    public void runAll() {
        if (pending != null) {
            for (Runnable runnable : pending) {
                runnable.run();
            }
            pending.clear();
        }
    }

    public void enqueue(Runnable runnable) {
        if (pending == null) {
            pending = new ArrayList<Runnable>();
        }
        pending.add(runnable);
    }
}
